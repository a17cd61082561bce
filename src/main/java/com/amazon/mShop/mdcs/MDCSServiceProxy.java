package com.amazon.mShop.mdcs;

import com.amazon.mShop.mdcs.api.MDCSService;

/**
 * The registered {@link MDCSService}: forwards to the one {@link MDCSServiceImpl}.
 */
public class MDCSServiceProxy implements MDCSService {

    @Override
    public boolean sendMessage(final String message) {
        return MDCSServiceImpl.getInstance().sendMessage(message);
    }

    @Override
    public boolean isConnectionOpen() {
        return MDCSServiceImpl.getInstance().isConnectionOpen();
    }
}
