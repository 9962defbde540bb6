/*
 * Gson maps a response's "data" array onto a list of images, each with a type, an image URL and a
 * thumbnail URL.
 */
package com.norlelor.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FrameResponse implements  Serializable,Cloneable {

    @SerializedName("data")
    public List<ImageInfo> listImages;

    public class ImageInfo implements Serializable,Cloneable {
        @SerializedName("type")
        public String type;
        @SerializedName("imgurl")
        public String imgurl;
        @SerializedName("thumb_url")
        public String thumb_url;


    }
}
