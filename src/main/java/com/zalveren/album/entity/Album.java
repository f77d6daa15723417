/*
 * Cover path, item count and name shared by photo and video albums, which can be passed as
 * Parcelables.
 */
package com.zalveren.album.entity;

import android.os.Parcelable;

public interface Album extends Parcelable {

    String getCoverPath();

    int getCount();

    String getName();

}
