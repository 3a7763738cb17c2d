/*
 * Wraps one repository step as a Callable so that it can be submitted to an io executor. call
 * picks its result from the two stored objects by kind, and for kind 26 it also writes into the
 * repository.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.GifInfoList;

import java.util.concurrent.Callable;

/**
 * A repository's step on io. Kind 26 keeps the GIF list (first) in its GifRepository (second);
 * kind 7 gives the server data (second) of its ServerRepository (first); the others (2 badge,
 * 5 news, 8 similar tasks) give first, the data, with its repository second.
 */
public final class ActionTask implements Callable<Object> {
    private final int kind;
    private final Object first;
    private final Object second;

    public ActionTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 7:
                return second;
            case 26:
                ((GifRepository) second).gifs = ((GifInfoList) first).gifList;
                return first;
            default:
                return first;
        }
    }
}
