/*
 * Uploads a local image to object storage and records the resulting URLs. It reads only the image
 * bounds, loads an upload config for that width, height and type, downsamples into a cache file
 * when the raw size estimate exceeds the config's limit, and checks the MIME type. Signing
 * requests post to a token URL from a callback, and the calling thread polls a shared holder that
 * the upload callbacks set, so upload blocks until it gets an outcome or times out.
 */
package com.selneria.yuikemall.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ksyun.ks3.c.b_2;
import com.selneria.BitmapDecoder;
import com.selneria.Holder;
import com.selneria.yuikemall.ShopApi;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.model.Ks3Token;
import com.selneria.yuikemall.model.Ks3TokenConfig;
import com.selneria.yuikemall.model.Ks3TokenPost;
import com.selneria.yuikemall.util.ImageUtils;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ImageUploader {

    /**
     * Holds the local path during an upload; on success it is overwritten with Ks3PicUrl and
     * uploadedUrl gets YkPicUrl.
     */
    public String filePath = null;

    public String uploadedUrl = null;

    /**
     * 此方法可能抛出YuikeException异常
     */
    public boolean upload(Activity activity, final String uploadImagePath, String type, ReentrantLock lock, LoadRequest req, ProgressListener listener) throws SelneriaException {
        // Returns false only when bounds can't be decoded and true after a finished upload; a
        // disallowed type or a failed or timed-out upload throws SelneriaException.
        req.setLenient(true);
        return doUpload(activity, uploadImagePath, type, lock, req, listener);
    }

    private boolean doUpload(Activity activity, final String uploadImagePath, String type, final ReentrantLock lock, final LoadRequest req, final ProgressListener listener) throws SelneriaException {

        this.filePath = uploadImagePath;

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;// 只返回图片的高宽

        // This pass fills outWidth, outHeight and outMimeType without loading pixels; a
        // non-positive size ends the upload before any network call.
        Bitmap dataTAlbum = BitmapDecoder.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }

        final Ks3TokenConfig config = DataLoader.loadRequired(ShopApi.getUploadOptionUrl(options.outWidth, options.outHeight, type), lock, req, Ks3TokenConfig.class);

        byte[] compressFileData = null;
        // Four bytes per pixel; images under the limit upload unchanged.
        if (options.outHeight * options.outWidth * 4 > config.getMaxFileSize()) {
            options.inJustDecodeBounds = false;
            // the raw image size greater than max file size, need compress

            options.inSampleSize = 1;// 值为n则将图片的宽和高变为原来的1/n
            long bitmapSize = options.outHeight * options.outWidth * 4;
            // Doubling inSampleSize quarters the pixels, hence the divide by four: 4000x3000 gives
            // 48,000,000, and with a 2,000,000 limit it steps to 12,000,000, then 3,000,000, then
            // 750,000 at inSampleSize 8. A limit of 10 or less keeps inSampleSize at 1.
            while (bitmapSize > config.getMaxFileSize() && config.getMaxFileSize() > 10) {
                bitmapSize /= 4;
                options.inSampleSize *= 2;
            }
            dataTAlbum = BitmapDecoder.decodeFile(filePath, options);
            compressFileData = ImageUtils.toByteArray(dataTAlbum, true);
        }

        // Uses outMimeType from the last decode; the allowed extensions come from the config, so
        // this check must follow its load.
        if (!isImageType(options.outMimeType, config.getExtensions())) {// 判断图片的类型是否正确
            throw new SelneriaException(-2147483638, "file type error!! " + options.outMimeType, "");
        }

        // Copies its six arguments by position into the token post (httpMethod, contentType, date,
        // contentMd5, resource, headers), adds a timestamp in seconds, and posts it under its own
        // fair lock; a SelneriaException yields a null token.
        com.ksyun.ks3.c.d uploader = new com.ksyun.ks3.c.d(new b_2() {

            @Override
            public String a(String StringToSign, String AccessKeyId, String Bucket, String date, String ObjectName, String ContentType) {

                Ks3TokenPost post = new Ks3TokenPost();

                post.setHttpMethod(StringToSign);
                post.setContentType(AccessKeyId);

                post.setDate(Bucket);
                post.setContentMd5(date);
                post.setResource(ObjectName);
                post.setHeaders(ContentType);
                String timestamp = "" + System.currentTimeMillis() / 1000;
                post.setTimestamp(timestamp);
                String json = post.toJson().toString();
                String url = ShopApi.getTokenUrl(json);
                String token = null;
                try {
                    token = DataLoader.postRequired(url, json, new ReentrantLock(true), req, Ks3Token.class).getToken();
                }
                catch (SelneriaException ex) {
                }

                return token;
            }

        }, activity);

        com.ksyun.ks3.c.e config_ = com.ksyun.ks3.c.e.b();// 其他默认

        config_.a(Boolean.TRUE); // 需要https访问时，请设置此项

        uploader.a(DeepLinkRouter.getSessionConfig().getGeneral().getKs3EndpointDomain());

        uploader.a(config_);

        // 设置上传参数
        final Holder<Boolean> result = new Holder<Boolean>();

        String bucketName = config.getBucket();
        String key = config.getKey();

        File file = new File(filePath);
        // Present only after resampling; if writing the cache file fails, the original file is
        // uploaded.
        if (compressFileData != null && compressFileData.length > 0) {
            String path = ResourceUrls.getCachePath(BusinessType.Businiss, filePath, null) + ".jpg";
            try {
                FileOutputStream os = new FileOutputStream(path);
                os.write(compressFileData);
                os.close();
                file = new File(path);
            }
            catch (FileNotFoundException e) {
            }
            catch (IOException e) {
            }

        }

        com.ksyun.ks3.c.b.c newObjectRequest = new com.ksyun.ks3.c.b.c(bucketName, key, file);

        newObjectRequest.a(com.ksyun.ks3.b.a.c.PublicRead);

        // Only the status-and-headers callback marks success; the error callback and c() mark
        // failure, and b() does so only if nothing was recorded yet.
        uploader.a(newObjectRequest, new com.ksyun.ks3.c.a.b() {
            @Override
            public void a() {
            }

            @Override
            public void a(int statusCode, com.ksyun.ks3.exception.a error, Header[] headers, String responseString, Throwable e) {
                result.value = false;
            }

            @Override
            public void a(int statusCode, Header[] headers) {
                result.value = true;
            }

            @Override
            public void a(double percent) {
                // Clamped to 0..100 and sent as a fraction, e.g. 150 becomes 1.0; listener
                // exceptions are swallowed.
                if (percent < 0) {
                    percent = 0;
                }
                if (percent > 100) {
                    percent = 100;
                }
                if (listener != null) {
                    try {
                        listener.onProgress(config.getKey(), percent / 100.0);
                    }
                    catch (Exception e) {
                    }
                }
            }

            @Override
            public void b() {
                if (result.value == null) {
                    result.value = false;
                }
            }

            @Override
            public void c() {
                result.value = false;
            }

        }, false);

        // result stays null until a callback sets it; 3000 rounds of 100 ms cap the wait at about
        // 300 seconds, and a timeout counts as failure.
        for (int i = 0; result.value == null && i < 3000; i++) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
            }
        }

        if (result.value == null) {
            result.value = false;
        }

        if (!result.value) {
            throw new SelneriaException(-2147483640, "", "");
        }
        else {
            uploadedUrl = config.getYkPicUrl();
            filePath = config.getKs3PicUrl();
        }

        return result.value;
    }

    /**
     * Case-insensitive substring match of image/ plus each extension: image/jpeg with [jpg, jpeg]
     * matches on jpeg. A null type or an empty list gives false.
     */
    private boolean isImageType(String type, ArrayList<String> extensions) {
        if (type == null || extensions == null || extensions.size() <= 0) {
            return false;
        }
        for (String extension : extensions) {
            if (type.toLowerCase().contains("image/" + extension.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

}
