/*
 * Serves the sticker packs described in the app's contents.json asset through four URI shapes.
 * onCreate registers the patterns under an authority built from the package name; query builds
 * pack rows or sticker rows from the file, openAssetFile hands out a sticker or tray file only
 * when the named pack lists it, and getType gives the MIME type for each shape. Every call
 * re-reads and parses the JSON through packs(), so nothing is cached between calls. Inserts,
 * deletes and updates are refused.
 */
package com.fendelin.hebrewcalendar2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelin.hebrewcalendar2.activities.StickersActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * The sticker packs of the stickers screen (More row 18) as WhatsApp reads them, authority
 * {@code <package>.stickercontentprovider}: the packs' metadata, one pack's metadata, a pack's
 * sticker list, and each sticker and tray file of assets/stickers/contents.json.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * Codes the matcher returns for each registered pattern; any other URI matches as NO_MATCH.
     */
    private static final int METADATA = 1;
    private static final int METADATA_FOR_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;

    /**
     * Column order matters: each pack row in query lists its values in this same order.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    /**
     * Filled in onCreate, since the authority is only known once the context exists.
     */
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private String authority;

    @Override
    public boolean onCreate() {
        // The authority follows the app's package name, so it changes with it.
        authority = getContext().getPackageName() + ".stickercontentprovider";
        matcher.addURI(authority, "metadata", METADATA);
        matcher.addURI(authority, "metadata/*", METADATA_FOR_SINGLE_PACK);
        matcher.addURI(authority, "stickers/*", STICKERS);
        matcher.addURI(authority, "stickers_asset/*/*", STICKERS_ASSET);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int match = matcher.match(uri);
        // STICKERS_ASSET is served by openAssetFile, not here; it and unmatched URIs are rejected.
        if (match != METADATA && match != METADATA_FOR_SINGLE_PACK && match != STICKERS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        try {
            JSONArray packs = packs();
            MatrixCursor cursor;
            if (match == STICKERS) {
                cursor = new MatrixCursor(STICKER_COLUMNS);
                JSONObject pack = pack(packs, uri.getLastPathSegment());
                // An unknown pack identifier yields an empty cursor rather than an error.
                JSONArray stickers = pack == null ? new JSONArray() : pack.getJSONArray("stickers");
                for (int i = 0; i < stickers.length(); i++) {
                    // Each entry of the pack's "stickers" array is a file name; the emoji column
                    // is left empty.
                    cursor.addRow(new Object[]{stickers.getString(i), ""});
                }
            } else {
                cursor = new MatrixCursor(PACK_COLUMNS);
                for (int i = 0; i < packs.length(); i++) {
                    JSONObject pack = packs.getJSONObject(i);
                    // For METADATA_FOR_SINGLE_PACK only the pack whose identifier equals the last
                    // path segment is added; no match gives an empty cursor.
                    if (match == METADATA || pack.getString("identifier").equals(uri.getLastPathSegment())) {
                        // Publisher is the app's name; the link, e-mail and website columns are
                        // empty, the image data version is "1" and both flags are 0.
                        cursor.addRow(new Object[]{pack.getString("identifier"), pack.getString("name"),
                                getContext().getString(R.string.app_name), pack.getString("tray_image_file"),
                                "", "", "", "", "", "", "1", 0, 0});
                    }
                }
            }
            // Lets observers registered on this URI be told when it changes.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (matcher.match(uri) == STICKERS_ASSET) {
            String file = segments.get(2);
            try {
                JSONObject pack = pack(packs(), segments.get(1));
                // A file is served when it is the pack's tray image or any entry of its "stickers"
                // array; the loop stops at the first hit.
                boolean inPack = pack != null && file.equals(pack.getString("tray_image_file"));
                for (int i = 0; pack != null && !inPack && i < pack.getJSONArray("stickers").length(); i++) {
                    inPack = file.equals(pack.getJSONArray("stickers").getString(i));
                }
                if (inPack) {
                    // The name is resolved under assets/stickers/; openFd needs the asset stored
                    // uncompressed and throws FileNotFoundException otherwise.
                    return getContext().getAssets().openFd("stickers/" + file);
                }
            } catch (FileNotFoundException e) {
                // A missing asset keeps its own FileNotFoundException; other errors fall through
                // to the generic one below.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new FileNotFoundException("No sticker file: " + uri);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + authority + ".metadata";
            case METADATA_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + authority + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + authority + ".stickers";
            case STICKERS_ASSET:
                // Any file not ending in ".png" is given image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private JSONArray packs() throws Exception {
        // Parsed fresh on each call; the top-level "sticker_packs" array holds the packs.
        return new JSONObject(StickersActivity.readAsset(getContext(), StickersActivity.CONTENTS)).getJSONArray("sticker_packs");
    }

    private static JSONObject pack(JSONArray packs, String identifier) throws Exception {
        for (int i = 0; i < packs.length(); i++) {
            // Linear search; the first pack with a matching identifier wins, and null is returned
            // when none matches.
            if (packs.getJSONObject(i).getString("identifier").equals(identifier)) {
                return packs.getJSONObject(i);
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // The provider is read-only; insert, delete and update all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
