/*
 * Names a list of BrachotItem so a JSON array deserializes without a generic type token.
 */
package com.fendelin.hebrewcalendar2.api.objects.brachotguide

class Brachot : ArrayList<BrachotItem>()
