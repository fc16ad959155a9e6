package com.velvirex.sbpicker;

import android.app.Activity;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.pick.model.PickSelectionState;
import app.pick.ui.PickActionListener;
import app.pick.ui.PickFragment;

import com.velvirex.models.PickModel;

/**
 * Shows a pick tree in a container of the host activity: the root level as a PickFragment, whose
 * items open their children as further levels on the back stack.
 */
public class SBPickerView {

    /** Loads an item's children when it is opened; told when an item is picked. */
    public abstract static class SBPickerInterface implements Parcelable {
        /**
         * Called when an item is opened, to fill its children.
         */
        public abstract void loadChildren(PickModel item);

        public void onItemPicked(PickModel item) {
        }
    }

    /** Fills an item's children from a search query. */
    public interface SBPickerSearchInterface extends Parcelable {
        void search(PickModel item, String query);
    }

    /**
     * Must be a FragmentActivity: bind casts it and throws ClassCastException otherwise.
     */
    public final Activity host;
    public final boolean addToBackStack;
    public final int containerId;

    public SBPickerView(Activity host, boolean addToBackStack, int containerId) {
        this.host = host;
        this.addToBackStack = addToBackStack;
        this.containerId = containerId;
    }

    public void bind(PickSelectionState picks, PickActionListener listener, boolean allowStateLoss) {
        FragmentTransaction transaction = ((FragmentActivity) host).getSupportFragmentManager().beginTransaction();
        // Replace drops whatever fragment is already in the container.
        transaction.replace(containerId, PickFragment.newInstance(picks, "", listener));
        // With the back stack, Back restores the container's previous content.
        if (addToBackStack) transaction.addToBackStack(null);
        // Allows binding after the host has saved its state, where commit would throw
        // IllegalStateException.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Same as bind.
     */
    public void setup(PickSelectionState picks, PickActionListener listener, boolean allowStateLoss) {
        bind(picks, listener, allowStateLoss);
    }
}
