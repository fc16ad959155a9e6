/*
 * A send control that pairs a text field with a send icon and a progress indicator. createView
 * inflates the layout, fills its two containers and starts in NORMAL. A tap on the icon switches
 * to Loading and passes the typed text to the listener. Callers return the control to NORMAL or
 * ERROR through setState. createView must run before clear, setState or getText, since those use
 * the views it creates.
 */
package app.widget.sender;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.Widgets.Components.EditText.xEditText;
import com.velvirex.eduopus.Widgets.Components.Image.xSvgImage;
import com.velvirex.eduopus.Widgets.Components.Progress.xCProgress;

public class SenderButton  {



    /**
     * Starts as Loading until createView sets NORMAL.
     */
    public SenderState state = SenderState.Loading;

    public final Context context;
        public RelativeLayout container;
        public  xSvgImage sendIcon;
        public xCProgress progress;
        public xEditText editText;
        public String  message;
        public  SenderListener listener;

        public SenderButton(Context context, SenderListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public RelativeLayout createView(final String text) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (RelativeLayout)inflater.inflate(R.layout.widgets_sbutton_layout,null);


            FrameLayout buttonContainer = (FrameLayout) container.findViewById(R.id.sender_button_container);
            FrameLayout editTextContainer = (FrameLayout) container.findViewById(R.id.sender_edit_text_container);
            // The text argument is stored in message; the edit field is not filled from it.
            this.message = text;

            this.progress =new xCProgress(context).create();
            this.sendIcon =new xSvgImage(context).create();

            sendIcon.setSvgDrawable(R.drawable.widgets_sbutton_ic_send);
            // The click sends what the user has typed in
            // editText.
            sendIcon.setOnClickListener(view -> {
                // Loading is set before onSend runs. With a null listener it stays set, because
                // only setState leaves it.
                setState(SenderState.Loading);
                if (listener!=null)
                    listener.onSend(getText());
            });

            // progress is added first, so sendIcon sits above it in the FrameLayout; setState
            // shows only one of the two at a time.
            buttonContainer.addView(progress);
            buttonContainer.addView(sendIcon);


            editText = new xEditText(context).withSize(-1,-1);
            editTextContainer.addView(editText);

            setState(SenderState.NORMAL);

            return container;
        }

        public  void clear(){
            editText.clear();
        }

        public  void setState(SenderState state){
            // ERROR shows the same views as NORMAL; the two differ only in the stored state field.
            switch (state){
                case NORMAL:
                    this.state = SenderState.NORMAL;
                    progress.hide();
                    sendIcon.show();
                    break;
                case ERROR:
                    this.state = SenderState.ERROR;
                    progress.hide();
                    sendIcon.show();
                    break;
                case Loading:
                    this.state = SenderState.Loading;
                    progress.show();
                    sendIcon.hide();
                    break;
            }
        }

        public  String getText(){
            return editText.getText();
        }




    public enum SenderState {
        Loading,
        ERROR,
        NORMAL
    }

    public interface  SenderListener {
        void onSend(String message);
    }
}
