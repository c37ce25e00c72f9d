// Stand-in for ML Kit's translate registrar: lists the project's own translate/ registrars, one
// component each, with the dependencies each asks its container for; see README "Stand-ins".
package com.google.mlkit.nl.translate;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.nl.translate.internal.LanguageIdentifier;
import com.google.mlkit.nl.translate.internal.ModelDownloadManager;
import com.google.mlkit.nl.translate.internal.ModelManagerDeps;
import com.google.mlkit.nl.translate.internal.TranslateLegacyModelMigrator;
import com.google.mlkit.nl.translate.internal.TranslateModelManager;
import com.google.mlkit.nl.translate.internal.TranslatorDeps;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.google.mlkit.nl.translate.internal.TranslatorMetadata;
import com.google.mlkit.nl.translate.internal.TranslatorSupport;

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
        // Every factory here comes from the app's own translate package, whereas ML Kit builds
        // these components with factories inside the library itself.
        return Arrays.asList(
                component(ModelDownloadManager.class, DownloadManagerRegistrar.INSTANCE,
                        TranslatorSupport.class, ModelFileHelper.class, TranslatorMetadata.class),
                component(LanguageIdentifier.class, LanguageIdentifierRegistrar.INSTANCE),
                component(TranslateLegacyModelMigrator.class, LegacyModelMigratorRegistrar.INSTANCE,
                        Context.class, ModelFileHelper.class),
                component(ModelManagerDeps.class, ModelManagerDepsRegistrar.INSTANCE,
                        LanguageIdentifier.class, TranslatorDeps.class),
                component(TranslateModelManager.class, ModelManagerRegistrar.INSTANCE,
                        ModelManagerDeps.class, TranslateLegacyModelMigrator.class),
                component(TranslatorDeps.class, TranslatorDepsRegistrar.INSTANCE, MlKitContext.class,
                        Context.class, TranslatorMetadata.class, TranslatorSupport.class,
                        ModelFileHelper.class, SharedPrefManager.class),
                Component.builder(TranslatorImpl.Factory.class)
                        .add(Dependency.requiredProvider(ModelManagerDeps.class))
                        .add(Dependency.required(ModelDownloadManager.class))
                        .add(Dependency.required(TranslatorMetadata.class))
                        .add(Dependency.required(TranslatorSupport.class))
                        .add(Dependency.required(ExecutorSelector.class))
                        .add(Dependency.required(TranslateLegacyModelMigrator.class))
                        .add(Dependency.required(CloseGuard.Factory.class))
                        .factory(TranslatorImplRegistrar.INSTANCE).build(),
                component(TranslatorMetadata.class, TranslatorMetadataRegistrar.INSTANCE),
                component(TranslatorSupport.class, TranslatorSupportRegistrar.INSTANCE,
                        TranslatorMetadata.class, ModelFileHelper.class));
    }

    @SuppressWarnings("unchecked")
    private static <T> Component<T> component(Class<T> type, ComponentFactory<?> factory, Class<?>... dependencies) {
        Component.Builder<T> builder = Component.builder(type);
        for (Class<?> dependency : dependencies) {
            builder.add(Dependency.required(dependency));
        }
        return builder.factory((ComponentFactory<T>) factory).build();
    }
}
