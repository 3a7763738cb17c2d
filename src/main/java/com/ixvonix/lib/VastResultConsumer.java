/*
 * Consumer that forwards each VastResult to VastTreeBuilder.a, together with the HashSet and
 * downstream consumer captured at construction. The same set instance is passed on every call, so
 * its contents carry over between results.
 */
package com.ixvonix.lib;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;

import java.util.HashSet;
import java.util.Set;

public final class VastResultConsumer
implements NonNullConsumer {
    public final NonNullConsumer consumer;
    public final Set visited;

    public VastResultConsumer(HashSet hashSet, NonNullConsumer nonNullConsumer) {
        this.visited = hashSet;
        this.consumer = nonNullConsumer;
    }

    @Override
    public final void accept(Object object) {
        VastTreeBuilder.a(this.visited, this.consumer, (VastResult)object);
    }
}
