/*
 * Carries one share's content: text, an image as a Uri or a Bitmap, and a link card with title,
 * description, URL and thumbnail, reported as the SHARE entity type. Callers get a builder from
 * newBuild(), chain shareText, shareImage and shareMixLink in any order, then call create(), which
 * passes the collected values to the constructor. The entity has no setters, so its fields keep
 * those values.
 */
package com.zenmeno.topcmm.liaobeilaunch.entity;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiDefinition;

public class LiaoBeiForwardEntity extends BaseLiaoBeiEntity {

    private String mTextContent;
    private Uri mImageUri;
    private Bitmap mImageBitmap;
    private String mLinkTitle;
    private String mLinkDesc;
    private String mLinkUrl;
    private Bitmap mLinkThumbnailBitMap;

    /**
     * Arguments are positional, and create() passes them in exactly this order; the middle* ones
     * fill the link card fields.
     */
    public LiaoBeiForwardEntity(String textContent, Uri uri, Bitmap imgBitmap, String middleTitle, String middleDesc, String middleUrl, Bitmap bitmap) {
        this.mTextContent = textContent;
        this.mImageUri = uri;
        this.mImageBitmap = imgBitmap;

        this.mLinkTitle = middleTitle;
        this.mLinkDesc = middleDesc;
        this.mLinkUrl = middleUrl;
        this.mLinkThumbnailBitMap = bitmap;
    }

    @Override
    public int getEntityType() {
        return LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_SHARE;
    }

    public String getTextContent() {
        return mTextContent;
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    public Bitmap getImageBitmap() {
        return mImageBitmap;
    }

    public String getLinkTitle() {
        return mLinkTitle;
    }

    public String getLinkDesc() {
        return mLinkDesc;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public Bitmap getThumbnailBitmap() {
        return mLinkThumbnailBitMap;
    }

    public static Build newBuild() {
        return new Build();
    }

    public static class Build {

        private String bTextContent;
        /**
         * Starts as Uri.EMPTY rather than null, so an entity built without shareImage(Uri) still
         * returns a non-null Uri.
         */
        private Uri bImageUri = Uri.EMPTY;
        private Bitmap bImageBitmap;

        private String bLinkTitle;
        private String bLinkDesc;
        private String bLinkUrl;
        private Bitmap bLinkThumbnail;

        public Build shareImage(Uri uri) {
            this.bImageUri = uri;
            return this;
        }
        /**
         * Sets only the bitmap; a Uri from the other overload is kept, so an entity can carry
         * both.
         */
        public Build shareImage(Bitmap bitmap) {
            this.bImageBitmap = bitmap;
            return this;
        }

        public Build shareText(String text) {
            this.bTextContent = text;
            return this;
        }

        public Build shareMixLink(String title , String desc , String url , Bitmap bitmap) {
            this.bLinkTitle = title;
            this.bLinkDesc = desc;
            this.bLinkUrl = url;
            this.bLinkThumbnail = bitmap;
            return this;

        }

        /**
         * Each call makes a new entity from the builder's current values.
         */
        public LiaoBeiForwardEntity create() {

            return new LiaoBeiForwardEntity(bTextContent, bImageUri, bImageBitmap, bLinkTitle, bLinkDesc, bLinkUrl, bLinkThumbnail);
        }
    }
}
