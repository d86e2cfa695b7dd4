/*
 * Defines the model operations the profile-image presenter uses: read the current image URL, scale
 * a picked image, save a bitmap, and release resources. Scaling and saving report back
 * asynchronously through their own success/error callback interfaces.
 */
package com.Zaltalin.newme.user_config.about_user.update_profile_image.model;

import android.graphics.Bitmap;
import android.net.Uri;

public interface UpdateProfileImageInteractor {

   /**
    * Finalizamos el interactor liberando sus propiedades
    */
   void destroy();

   String getCurrentProfileImageUrl();

   void processImage(Uri imageUri, ProcessImageCallback callback);

   void saveProfileImage(Bitmap image, SaveImageCallback callback);

   // ------------ INTERFACES ------------

   interface ProcessImageCallback {
      void onProcessSuccess(Bitmap processedBitmap);

      void onProcessError();
   }

   interface SaveImageCallback {
      void onSaveSuccess();

      void onSaveError();
   }

}
