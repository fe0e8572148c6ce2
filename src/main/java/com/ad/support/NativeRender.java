/*
 * Renders a native ad into an inflated native_ad_item layout: createView supplies a detached view,
 * then renderAdView fills the title and description and takes one of two paths. If the ad returns
 * a media view, it goes into the content image area. Otherwise that area is hidden and the main
 * image URL is fetched by DownloadImageTask into a new ImageView in native_ad_image. Widths come
 * from TopOnSdk.screenWidth: six tenths when TopOnSdk.size is 1, ninety-two hundredths otherwise.
 */
package com.ad.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.soldevia.goldminer.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {

    @Override
    public View createView(Context context, int networkType) {
        // Inflating with a null root ignores the root's layout attributes; any parent is removed
        // so the caller can attach the view to its own container.
        View nativeView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        if (nativeView.getParent() != null) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
        }
        return nativeView;
    }


    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        System.out.println("the ad logo is " + customNativeAd.getAdLogo());
        System.out.println("the description is " + customNativeAd.getDescriptionText());
        System.out.println("getMainImage Url " + customNativeAd.getMainImageUrl());
        List<String> img = customNativeAd.getImageUrlList();
        if(img != null){
            for (String item:img) {
                System.out.println("the image url item is " + item);
            }
        }

        //初始化ui
        TextView desc = view.findViewById(R.id.native_ad_desc);
        TextView title = view.findViewById(R.id.native_ad_title);
        ImageView selfadlogo = view.findViewById(R.id.native_self_adlogo);
        FrameLayout nativeAdcontentImageArea = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout nativeImage = view.findViewById(R.id.native_ad_image);

        // Built on TopOnSdk.mainActivityInstance rather than the view's context, and it stays
        // empty until the download task delivers a bitmap.
        ImageView imageView = new ImageView(TopOnSdk.mainActivityInstance);

        //media video
        View mediaView = customNativeAd.getAdMediaView(nativeAdcontentImageArea, nativeAdcontentImageArea.getWidth()*0.8);

        /**
         * 基础信息设置
         */
        desc.setText(customNativeAd.getDescriptionText());
        title.setText(customNativeAd.getTitle());

        //视频 media
        if(mediaView != null) {
            System.out.println("media enter");
            // Six tenths of screenWidth, for example 648 px for a width of 1080.
            nativeAdcontentImageArea.addView(mediaView, new FrameLayout.LayoutParams((int) (TopOnSdk.screenWidth / 10 * 6), ViewGroup.LayoutParams.WRAP_CONTENT));
            // Express ads only drop the description; logo visibility and content area params keep
            // their inflated values.
            if (customNativeAd.isNativeExpress()) {
                desc.setVisibility(View.GONE);
            } else {
                // When size is 1, the logo is hidden, the area is centered below the logo id at
                // six tenths of the width, and the background is cleared; otherwise the logo shows
                // and the area takes ninety-two hundredths.
                if (TopOnSdk.size == 1) {
                    selfadlogo.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (TopOnSdk.screenWidth / 10 * 6), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.native_self_adlogo);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    nativeAdcontentImageArea.setLayoutParams(layoutParams);
                    view.setBackground(null);
                } else {
                    selfadlogo.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (TopOnSdk.screenWidth / 100 * 92), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.native_self_adlogo);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    nativeAdcontentImageArea.setLayoutParams(layoutParams);
                }
            }

        } else {
            //大图
            nativeAdcontentImageArea.setVisibility(View.GONE);

            // native_ad_image is made visible only when a main image URL exists; otherwise it
            // keeps its inflated visibility.
            if (customNativeAd.getMainImageUrl() != null) {
                nativeImage.setVisibility(View.VISIBLE);
            }
            //image
            if (TopOnSdk.size == 1) {
                selfadlogo.setVisibility(View.GONE);
                view.setBackground(null);
                // The same width goes to the task and to the layout params, so the scaled bitmap's
                // width matches its slot.
                new DownloadImageTask(imageView, (int) (TopOnSdk.screenWidth / 10 * 6)).execute(customNativeAd.getMainImageUrl());

                nativeImage.addView(imageView, new FrameLayout.LayoutParams((int) (TopOnSdk.screenWidth / 10 * 6), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                selfadlogo.setVisibility(View.VISIBLE);

                new DownloadImageTask(imageView, (int) (TopOnSdk.screenWidth / 100 * 92)).execute(customNativeAd.getMainImageUrl());

                nativeImage.addView(imageView, new FrameLayout.LayoutParams((int) (TopOnSdk.screenWidth / 100 * 92), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        int width = 0;

        public DownloadImageTask(ImageView bmImage, int width) {
            this.width = width;
            this.bmImage = bmImage;
        }

        /**
         * Only urls[0] is read; a failure opening or reading the stream is logged and yields null,
         * as does data BitmapFactory cannot decode.
         */
        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // download or decoding failed
            if (result == null) {
                return;
            }
            // Height keeps the source aspect ratio: a 1200x600 bitmap at width 648 has ratio 2.0
            // and becomes 648x324.
            float imageRatio = (float) result.getWidth() / result.getHeight();
            int newHeight= (int) (width/imageRatio);
            bmImage.setImageBitmap(Bitmap.createScaledBitmap(result, width, newHeight, true));
        }
    }

}
