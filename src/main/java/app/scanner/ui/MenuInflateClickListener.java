/*
 * Opens the page action menu as a dimmed overlay on the content layer, inflated from recogn_menu
 * and wired button by button. While the overlay exists further taps do nothing; tapping the
 * overlay itself goes to ViewClickListener, which removes it.
 */
package app.scanner.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.e1c.mobile.R;
import com.e1c.mobile.recogn.CaptureActivity;

public final class MenuInflateClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public MenuInflateClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        CaptureActivity activity = this.activity;
        if (activity.overlayLayout == null)
        {
            activity.overlayLayout = new FrameLayout(activity);
            // The 0x66 alpha gives a translucent black scrim over the page.
            activity.overlayLayout.setBackgroundColor(0x66000000);
            // Clickable so taps on the scrim are caught here instead of reaching the views beneath
            // it.
            activity.overlayLayout.setClickable(true);
            activity.overlayLayout.setOnClickListener(new ViewClickListener(activity));
            LayoutInflater.from(activity).inflate(R.layout.recogn_menu, activity.overlayLayout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            // 17 is Gravity.CENTER; -1 makes the overlay fill the whole content layer.
            params.gravity = 17;
            activity.contentLayer.addView(activity.overlayLayout, params);
            // findViewById searches inside overlayLayout, so these lookups must come after the
            // inflate above.
            Button editBtn = activity.overlayLayout.findViewById(R.id.recognMenuEdit);
            editBtn.setText(activity.editText);
            editBtn.setTextColor(activity.accentColor);
            editBtn.setOnClickListener(new CaptureSaveListener(activity));
            Button retakeBtn = activity.overlayLayout.findViewById(R.id.recognMenuRescan);
            retakeBtn.setText(activity.rescanBtnText);
            retakeBtn.setTextColor(activity.accentColor);
            // RescanClickListener removes this overlay before asking for confirmation.
            retakeBtn.setOnClickListener(new RescanClickListener(activity));
            Button deleteBtn = activity.overlayLayout.findViewById(R.id.recognMenuRemove);
            // Unlike the other buttons, delete keeps its default text colour.
            deleteBtn.setText(activity.removeBtnText);
            deleteBtn.setOnClickListener(new ShowDialogClickListener(activity));
            Button changeOrderBtn = activity.overlayLayout.findViewById(R.id.recognMenuChangeOrder);
            changeOrderBtn.setText(activity.changeOrderText);
            changeOrderBtn.setTextColor(activity.accentColor);
            // Reordering is offered only with more than two gallery items, e.g. 3 items show the
            // button and 2 hide it.
            if (activity.gallery.getItemCount() > 2)
            {
                changeOrderBtn.setVisibility(View.VISIBLE);
                changeOrderBtn.setOnClickListener(new CaptureModeClickListener(activity));
            }
            else
            {
                changeOrderBtn.setVisibility(View.GONE);
            }

            Button closeMenuBtn = activity.overlayLayout.findViewById(R.id.recognMenuCancel);
            closeMenuBtn.setText(activity.cancelText);
            closeMenuBtn.setTextColor(activity.accentColor);
            closeMenuBtn.setOnClickListener(new CaptureCloseListener(activity));
        }
    }
}
