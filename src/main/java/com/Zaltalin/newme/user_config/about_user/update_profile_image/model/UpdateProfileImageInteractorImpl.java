/*
 * Scales a picked image down and uploads it as a base64 JPEG data URI through the user features
 * repository. Both operations run in AsyncTask subclasses that do the work in the background and
 * report on the main thread through the caller's callbacks. destroy releases the repository;
 * afterwards the URL getter returns an empty string and saves no longer reach the repository.
 */
package com.Zaltalin.newme.user_config.about_user.update_profile_image.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class UpdateProfileImageInteractorImpl implements UpdateProfileImageInteractor {

   // ------------ CONSTANT ------------

   private static final int MAX_SIZE_PIXELS = 512;

   // ------------ ATTRIBUTES ------------

   private UserFeaturesRepository repository;

   // ------------ CONSTRUCTOR ------------

   public UpdateProfileImageInteractorImpl(UserFeaturesRepository userFeaturesRepository) {
      this.repository = userFeaturesRepository;
   }

   // ------------ OTHER ------------

   @Override
   public void destroy() {
      // The null check turns a repeated destroy into a no-op.
      if (repository != null) {
         repository.destroy();
         repository = null;
      }
   }

   @Override
   public String getCurrentProfileImageUrl() {
      // Returns an empty string, not null, once the interactor has been destroyed.
      return repository != null ? repository.getProperties().getUrlPhoto() : "";
   }

   /**
    * Escala el tamaño de la imagen pasada por parámetro
    */
   @Override
   public void processImage(Uri imageUri, ProcessImageCallback callback) {
      new ProcessImageTask(imageUri, callback).execute();
   }

   @Override
   public void saveProfileImage(Bitmap image, SaveImageCallback callback) {
      // The lambda runs on the main thread after encoding; a null string means encoding failed and
      // is reported as a save error.
      new BitmapToBase64Task(image, imageBase64 -> {
         if (imageBase64 != null) {
            if (repository != null) {
               // The repository's result is mapped one-to-one onto the caller's save callback.
               repository.updateProfileImage(imageBase64, new UserFeaturesRepository.UpdateCallback() {
                  @Override
                  public void onUpdateSuccess() {
                     callback.onSaveSuccess();
                  }

                  @Override
                  public void onUpdateError() {
                     callback.onSaveError();
                  }
               });
            }
         } else {
            callback.onSaveError();
         }
      }).execute();
   }

   /**
    * Encodes a bitmap to a JPEG data URI off the main thread; imageBase64 is written in
    * doInBackground and read in onPostExecute, which AsyncTask runs in that order.
    */
   private static class BitmapToBase64Task extends AsyncTask<Void, Void, Void> {

      // ------------ ATTRIBUTES ------------

      private final Bitmap image;

      private String imageBase64;

      private final TaskCallback callback;

      interface TaskCallback {
         void onFinish(@Nullable String imageBase64);
      }

      // ------------ CONSTRUCTOR ------------

      public BitmapToBase64Task(Bitmap image, TaskCallback callback) {
         this.image = image;
         this.callback = callback;
      }

      // ------------ OTHER ------------

      @Override
      protected Void doInBackground(Void... voids) {

         OutputStream base64OutputStream = null;
         try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT);
            // JPEG quality 75, written straight into the base64 encoder, so the raw JPEG bytes are
            // never held as a separate array.
            image.compress(Bitmap.CompressFormat.JPEG, 75, base64OutputStream);
            // Closing writes the encoder's last block, so it comes before the string is read.
            base64OutputStream.close();

            // Nos creamos el String de la imagen en base 64 incluyendo dentro la extensión necesaria para indicarle el tipo de imagen al servicio web
            // The data URI prefix marks the content type, giving e.g.
            // "data:image/jpeg;base64,/9j/...".
            this.imageBase64 = "data:image/jpeg;base64," + byteArrayOutputStream.toString("UTF-8");

         } catch (Exception ex) {
            // Any failure leaves imageBase64 null, which the callback turns into a save error.
            ex.printStackTrace();
         } finally {
            // Closes the stream when an exception left it open; a second close adds nothing read.
            if (base64OutputStream != null) {
               try {
                  base64OutputStream.close();
               } catch (Exception ex) {
               }
            }
         }

         return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
         callback.onFinish(imageBase64);
      }
   }

   /**
    * Loads the bitmap behind a content Uri and scales it so its longer side is at most
    * MAX_SIZE_PIXELS, keeping the aspect ratio.
    */
   private static class ProcessImageTask extends AsyncTask<Void, Void, Void> {

      // ------------ ATTRIBUTES ------------

      private final Uri imageUri;

      private Bitmap processedImage = null;

      private final ProcessImageCallback callback;

      // ------------ CONSTRUCTOR ------------

      public ProcessImageTask(Uri imageUri, ProcessImageCallback callback) {
         this.imageUri = imageUri;
         this.callback = callback;
      }

      // ------------ OTHER ------------

      @SuppressWarnings("deprecation")
      @Override
      protected Void doInBackground(Void... voids) {
         try {
            // Obtenemos la imagen en formato Bitmap a través de la ruta
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(NewMeApp.CONTEXT.getContentResolver(), imageUri);

            // Calculamos el tamaño que deberá tener la imagen una vez escalada
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            int newWidth = originalWidth;
            int newHeight = originalHeight;
            // Landscape 2000x1000 gives width 512 and height 512*0.5 = 256; portrait 1000x3000
            // takes the else branch, giving height 512 and width (int)(512*0.333) = 170; square
            // 800x800 also goes there and becomes 512x512; a longer side of 512 or less keeps the
            // original size.
            if (originalWidth > originalHeight) {
               if (newWidth > MAX_SIZE_PIXELS) {
                  newWidth = MAX_SIZE_PIXELS;
                  double factor = (double) originalHeight / originalWidth;
                  newHeight = (int) (newWidth * factor);
               }
            } else {
               if (newHeight > MAX_SIZE_PIXELS) {
                  newHeight = MAX_SIZE_PIXELS;
                  double factor = (double) originalWidth / originalHeight;
                  newWidth = (int) (newHeight * factor);
               }
            }

            //Redimensionamos la imagen
            processedImage = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

         } catch (Exception ex) {
            // Any failure, including a null bitmap from the resolver, leaves processedImage null,
            // which onPostExecute reports as an error.
            ex.printStackTrace();
         }

         return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
         // Runs on the main thread, so the callback can update the view directly.
         if (processedImage != null) {
            callback.onProcessSuccess(processedImage);
         } else {
            callback.onProcessError();
         }
      }
   }

}
