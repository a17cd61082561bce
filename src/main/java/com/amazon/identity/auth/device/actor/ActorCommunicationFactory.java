/*
 * Picks the IPC bridge for actor calls: an actor manager bridge when ActorSupport allows it,
 * otherwise the default factory's bridge.
 */
package com.amazon.identity.auth.device.actor;

import com.amazon.identity.auth.device.AppContext;
import com.amazon.identity.auth.device.ActorResultMapper;
import com.amazon.identity.auth.device.ActorSupport;
import com.amazon.identity.auth.device.DefaultActorCommunicationFactory;
import com.amazon.identity.auth.device.IpcBridge;

public final class ActorCommunicationFactory {
    public static IpcBridge getCommunication(AppContext appContext) {
        if (ActorSupport.shouldUseActorManager(appContext)) {
            // The mapper is built with the "result_code" and "error_message" keys and the Integer
            // 4.
            return new ActorManagerCommunication(appContext, new ActorResultMapper(appContext, "result_code", "error_message", Integer.valueOf(4)));
        }
        return DefaultActorCommunicationFactory.create(appContext);
    }
}
