// Stand-in for Firebase Installations' InstallationTokenResult (firebase-installations is not
// served on Maven Central): an installation auth token. This stand-in issues none.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {

    public abstract String getToken();
}
