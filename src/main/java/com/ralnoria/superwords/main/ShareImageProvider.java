/*
 * Lets another app read a shared image by mapping a content URI onto a packaged asset: each open
 * request takes the URI's last path segment as the asset name and returns its file descriptor. The
 * query, insert, update and delete operations change nothing and report no rows or result.
 */
package com.ralnoria.superwords.main;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the invitation's image to WhatsApp: content://wordgame.example/wa_<lang>.jpg is the
 * asset of that name. Read only.
 */
public class ShareImageProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Only the last segment counts, so a URI ending in wa_it.jpg opens the asset
            // wa_it.jpg. Any IOException, a missing asset included, is rethrown as
            // FileNotFoundException carrying the full URI.
            return getContext().getAssets().openFd(uri.getLastPathSegment());
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever its name.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
