package com.obrazo.driver.utils;

import android.widget.ImageView;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowImage {
    public ShowImage(ImageView view, String imgPath, boolean isUserHead) {
        if (imgPath != null && imgPath.startsWith("/storage"))
            imgPath = "file://" + imgPath;
        // isUserHead picks between head drawables and the general loading and error drawables.
        // Each set is passed to BaseApplication.getOption.
        if (isUserHead) {
            if (Utils.checkNull(imgPath))
                ImageLoader.getInstance().displayImage(imgPath, view, BaseApplication.getOption(R.drawable.user_head,
                        R.drawable.user_head, R.drawable.user_head));
            else
                view.setImageResource(R.drawable.user_head);
        } else {
            if (Utils.checkNull(imgPath))
                ImageLoader.getInstance().displayImage(imgPath, view, BaseApplication.getOption(R.drawable.img_loading,
                        R.drawable.no_pic_error, R.drawable.no_pic_loaderror));
            else
                view.setImageResource(R.drawable.no_pic);
        }
    }

    /**
     * Uses user_head_big for all three drawables passed to getOption and as the fallback.
     */
    public ShowImage(ImageView img, String path) {
        if (path != null && path.startsWith("/storage"))
            path = "file://" + path;
        if (Utils.checkNull(path)) {
            ImageLoader.getInstance().displayImage(path, img, BaseApplication.getOption(R.drawable.user_head_big,
                    R.drawable.user_head_big, R.drawable.user_head_big));
        } else
            img.setImageResource(R.drawable.user_head_big);

    }

    /**
     * id fills all three drawables passed to getOption and is also shown when the path is empty.
     */
    public ShowImage(ImageView img, String path, int id) {
        if (path != null && path.startsWith("/storage"))
            path = "file://" + path;
        if (Utils.checkNull(path)) {
            ImageLoader.getInstance().displayImage(path, img, BaseApplication.getOption(id,
                    id, id));
        } else
            img.setImageResource(id);

    }
}
