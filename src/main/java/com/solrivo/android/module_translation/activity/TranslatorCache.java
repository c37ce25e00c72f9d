/*
 * Builds ML Kit translators on demand from TranslatorOptions and keeps at most three, since each
 * entry counts as one. The old translator is closed on every removal, including evictAll and
 * replacement, not only on eviction.
 */
package com.solrivo.android.module_translation.activity;

import android.util.LruCache;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;

// Keeps up to three translators and closes the ones that get evicted.
final class TranslatorCache extends LruCache {
    @Override
    public final Object create(Object options) {
        return MlKitContext.getInstance().get(TranslatorImpl.Factory.class).zza((TranslatorOptions) options);
    }

    @Override
    public final void entryRemoved(boolean evicted, Object options, Object oldValue, Object newValue) {
        ((translate.Translator) oldValue).close();
    }

    TranslatorCache() {
        super(3);
    }
}
