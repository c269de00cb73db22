/*
 * Binds the nine required views of the message_item_modern layout under a LinearLayout root, among
 * them a header text, a link text, a sticky badge and a nested CardView. inflate builds the tree
 * detached, optionally attaches it, then delegates to bind. bind looks up every child by ID before
 * creating the instance, so the returned binding holds no null views. The first missing ID instead
 * raises a NullPointerException carrying its resource name.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class MessageItemModernBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView linkText;

  /**
   * A child CardView, distinct from the root; bind finds it by message_card like the other
   * children.
   */
  @NonNull
  public final CardView messageCard;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView stickyBadge;

  /**
   * Plain View type: bind accepts whatever view carries unread_indicator.
   */
  @NonNull
  public final View unreadIndicator;

  private MessageItemModernBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull TextView linkText, @NonNull CardView messageCard,
      @NonNull TextView messageContent, @NonNull TextView messageDate,
      @NonNull ImageView messageIcon, @NonNull TextView messageTitle,
      @NonNull TextView stickyBadge, @NonNull View unreadIndicator) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.linkText = linkText;
    this.messageCard = messageCard;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messageIcon = messageIcon;
    this.messageTitle = messageTitle;
    this.stickyBadge = stickyBadge;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemModernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemModernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attachment. Adding happens below, so bind receives this
    // layout's root. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.message_item_modern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemModernBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in fixed order, and each sets id first, so a break leaves id on the failing
    // one. E.g. if message_date and sticky_badge are both absent, only message_date is reported,
    // since the block stops there.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.message_card;
      CardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.sticky_badge;
      TextView stickyBadge = ViewBindings.findChildViewById(rootView, id);
      if (stickyBadge == null) {
        break missingId;
      }

      id = R.id.unread_indicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      // Only now is the root cast; a root that is not a LinearLayout fails with ClassCastException
      // even though all lookups succeeded.
      return new MessageItemModernBinding((LinearLayout) rootView, headerText, linkText,
          messageCard, messageContent, messageDate, messageIcon, messageTitle, stickyBadge,
          unreadIndicator);
    }
    // Turns the failing int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
