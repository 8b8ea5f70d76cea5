/*
 * Receives the JPEG bytes of a shot, files them under a gallery item and passes them to the
 * activity for processing. A new item is created when there is no current item; otherwise the
 * current item is reset and its gallery row redrawn.
 */
package app.scanner.ui;

import android.hardware.Camera;

import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.recogn.CameraImplOld;
import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

public final class PhotoTakenCallback implements Camera.PictureCallback
{

    public final CameraImplOld camera;

    public PhotoTakenCallback(CameraImplOld camera)
    {
        this.camera = camera;
    }

    @Override
    public final void onPictureTaken(final byte[] data, Camera camera)
    {
        CameraImplOld cameraOld = this.camera;
        CaptureActivity activity = cameraOld.activity;
        String message = activity + ".onPhotoTaken()";
        // Marked busy early so SaveClickListener and ToggleOptionClickListener ignore taps while
        // the shot is handled.
        activity.busy = true;
        cameraOld.pictureData = data;
        // The torch is switched off after the shot.
        if (((CameraImplOld) activity.camera).isTorchOn())
        {
            ((CameraImplOld) activity.camera).setFlash(false);
        }
        Gallery.Item item = activity.currentItem;
        if (item == null)
        {
            Gallery gallery = activity.gallery;
            int rotation = activity.rotateIdx;
            // Pre-increment, so a gallery whose nextId is 4 gives the new item id 5 and stores 5
            // back; the rotation comes from activity.rotateIdx.
            Gallery.Item newItem = activity.currentItem = new Gallery.Item(++gallery.nextId, gallery.folder, false, rotation);
            int position = activity.gallery.add(newItem);
            RecyclerView galleryView = activity.thumbnailList;
            if (galleryView != null)
            {
                galleryView.scrollToPosition(position);
            }
        }
        else
        {
            item.reset();
            Gallery gallery = activity.gallery;
            gallery.notifyItemChanged(gallery.getPosition(activity.currentItem));
        }
        if (activity.thumbnailList != null)
        {
            // With a thumbnail list the processing is posted to the work handler; without one it
            // runs inline on this callback's thread.
            activity.workHandler.post(() -> activity.onPictureTaken(data));
        }
        else
        {
            activity.onPictureTaken(data);
        }
        // Cleared here, which can happen before the posted processing has run; busy stays set.
        cameraOld.takingPicture = false;
    }
}
