// Stand-in for ML Kit's translate registrar: lists the project's own translate/ registrars, one
// component each; see README "Stand-ins".
package com.google.mlkit.nl.translate;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.sdkinternal.model.LegacyModelMigrator;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.google.mlkit.nl.translate.internal.c0_2;
import com.google.mlkit.nl.translate.internal.d0;
import com.google.mlkit.nl.translate.internal.e_2;
import com.google.mlkit.nl.translate.internal.j0_2;
import com.google.mlkit.nl.translate.internal.k0_2;
import com.google.mlkit.nl.translate.internal.m_2;
import com.google.mlkit.nl.translate.internal.x_2;
import com.google.mlkit.nl.translate.internal.y;

import java.util.Arrays;
import java.util.List;

import translate.DownloadManagerRegistrar;
import translate.LanguageIdentifierRegistrar;
import translate.LegacyModelMigratorRegistrar;
import translate.ModelManagerDepsRegistrar;
import translate.ModelManagerRegistrar;
import translate.TranslatorDepsRegistrar;
import translate.TranslatorImplRegistrar;
import translate.TranslatorMetadataRegistrar;
import translate.TranslatorSupportRegistrar;

public class NaturalLanguageTranslateRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.of(y.class, DownloadManagerRegistrar.INSTANCE),
                Component.of(j0_2.class, LanguageIdentifierRegistrar.INSTANCE),
                Component.of(c0_2.class, LegacyModelMigratorRegistrar.INSTANCE),
                Component.of(k0_2.class, ModelManagerDepsRegistrar.INSTANCE),
                Component.of(m_2.class, ModelManagerRegistrar.INSTANCE),
                Component.of(x_2.class, TranslatorDepsRegistrar.INSTANCE),
                Component.of(TranslatorImpl.Factory.class, TranslatorImplRegistrar.INSTANCE),
                Component.of(d0.class, TranslatorMetadataRegistrar.INSTANCE),
                Component.of(e_2.class, TranslatorSupportRegistrar.INSTANCE));
    }
}
