/*
 * An Observable that marks itself changed before each notifyObservers(data), so every such call
 * reaches the observers.
 */
package com.apps.read.client.h;

import java.util.Observable;

public final class MessageObservable extends Observable {

    @Override
    public final void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
