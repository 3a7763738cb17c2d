/*
 * Adapts a string callback to one of two parser helpers. Each string received is passed on
 * together with the shared parser, the lists being filled and the builder being built. The
 * constructor taking an Icon.Builder sets kind 1 and routes strings to IconParser.b. The one
 * taking a Companion.Builder sets kind 0 and routes them to CompanionParser.f. The same list
 * instances go out on every call, so the caller's lists are the ones the helpers work on.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class CompanionOrIconUrlConsumer
implements Consumer {
    /**
     * Typed as Object because it holds either builder type; kind is set beside it in each
     * constructor and picks the matching cast in accept.
     */
    public final Object builder;
    public final int kind;
    public final List companions;
    public final List errors;
    public final RegistryXmlParser parser;
    public final List sources;
    public final List trackers;
    public final List extensions;

    public CompanionOrIconUrlConsumer(RegistryXmlParser registryXmlParser, ArrayList companions, ArrayList trackers, ArrayList extensions, ArrayList errors, ArrayList sources, Icon.Builder builder) {
        this.kind = 1;
        this.parser = registryXmlParser;
        this.companions = companions;
        this.trackers = trackers;
        this.extensions = extensions;
        this.errors = errors;
        this.sources = sources;
        this.builder = builder;
    }

    /**
     * The builder comes before sources here, the reverse of the icon constructor's parameter
     * order.
     */
    public CompanionOrIconUrlConsumer(RegistryXmlParser registryXmlParser, ArrayList companions, List trackers, ArrayList extensions, ArrayList errors, Companion.Builder builder, ArrayList sources) {
        this.kind = 0;
        this.parser = registryXmlParser;
        this.companions = companions;
        this.trackers = trackers;
        this.extensions = extensions;
        this.errors = errors;
        this.builder = builder;
        this.sources = sources;
    }

    @Override
    public final void accept(Object object) {
        // Kind 0 falls out of the switch to the companion call after it; every other kind returns
        // after the icon call.
        switch (this.kind) {
            default: {
                IconParser.b(this.parser, this.companions, this.trackers, this.extensions, this.errors, this.sources, (Icon.Builder)this.builder, (String)object);
                return;
            }
            case 0: 
        }
        CompanionParser.f(this.parser, this.companions, this.trackers, this.extensions, this.errors, (Companion.Builder)this.builder, this.sources, (String)object);
    }
}
