package com.amazon.mobile.mash.api;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.mobile.mash.MASHWebFragment;
import com.amazon.mobile.mash.navigate.FragmentStateHandler;

import org.apache.cordova.CordovaInterfaceImpl;

/**
 * The Cordova host of a web page: its activity and the fragment that shows it.
 */
public class MASHCordovaInterface extends CordovaInterfaceImpl {
    private final MASHWebFragment mFragment;

    public MASHCordovaInterface(AppCompatActivity activity, MASHWebFragment fragment) {
        super(activity);
        mFragment = fragment;
    }

    public MASHWebFragment getFragment() {
        return mFragment;
    }

    public FragmentStateHandler getFragmentStateHandler() {
        return mFragment;
    }
}
