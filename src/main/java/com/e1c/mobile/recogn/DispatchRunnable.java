/*
 * A Runnable that carries one int to one of three targets chosen by kind: 0 updates that item of a
 * CaptureActivity gallery, 1 passes the value to a TypefaceConsumer, and any other kind passes it
 * to o0 of a TorlaNorView. The target is cast on each run, so its type must match its kind.
 */
package com.e1c.mobile.recogn;

import androidx.recyclerview.widget.RecyclerView;

import com.sdkit.welritec.paylibnative.ui.widgets.torlanor.TorlaNorView;

import fonts.TypefaceConsumer;

public final class DispatchRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final int position;
    
    /**
     * The arguments come in the order target, value, kind, which is not the order of the fields.
     */
    public DispatchRunnable(Object object, int n, int kind)
    {
        this.kind = kind;
        this.target = object;
        this.position = n;
    }
    
    @Override
    public void run()
    {
        switch (this.kind)
        {
            case 0: {
                ((CaptureActivity)this.target).pageGallery.updateItem(this.position);
                break;
            }
            case 1: {
                ((TypefaceConsumer)this.target).accept(this.position);
                break;
            }
            default: {
                RecyclerView view = (TorlaNorView)this.target;
                view.o0(this.position);
                break;
            }
        }
    }
    
}
