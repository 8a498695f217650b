/*
 * DialogFragment whose view holds a name field and two buttons. Both listeners get the fragment
 * itself, and the confirm path's callbacks later reach it through listener.dialog.
 */
package com.daltedex.smartdialer.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.tool.matrix_magicring.R;

import rx.Subscription;

/**
 * Dialog changing the host's nickname: NicknameChangeDialog$1 cancels, $2 sends the new name.
 */
public class NicknameChangeDialog extends DialogFragment {

    /**
     * Package-private, so the listener classes beside it can reach it.
     */
    EditText mNameEt;

    /**
     * The nickname request in flight, if any.
     */
    Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.dlg_nickname_change, container, false);
        mNameEt = view.findViewById(R.id.nickname_edit);
        view.findViewById(R.id.nickname_cancel).setOnClickListener(new NicknameChangeDialog$1(this));
        view.findViewById(R.id.nickname_confirm).setOnClickListener(new NicknameChangeDialog$2(this));
        return view;
    }
}
