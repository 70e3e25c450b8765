/*
 * Creates one ServerHandler from the context and user agent as soon as the module is constructed.
 * provideServerHandler returns that same object on each call.
 */
package se.dravavia.tesapp.tesrest;

import android.content.Context;

/**
 * Module which provides the server handler instance.
 */

public class RestModule {

    public final Context mContext;
    public final String mUserAgent;
    public ServerHandler mServerHandler;

    public RestModule(Context context, String userAgent){
        mContext = context;
        mUserAgent = userAgent;
        mServerHandler = new ServerHandler(mContext, mUserAgent);
    }

    @ApplicationScope
    public ServerHandler provideServerHandler() {
        return mServerHandler;
    }

}
