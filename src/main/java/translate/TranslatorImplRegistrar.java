package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.nl.translate.internal.ModelDownloadManager;
import com.google.mlkit.nl.translate.internal.ModelManagerDeps;
import com.google.mlkit.nl.translate.internal.TranslateLegacyModelMigrator;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.google.mlkit.nl.translate.internal.TranslatorMetadata;
import com.google.mlkit.nl.translate.internal.TranslatorSupport;

public final class TranslatorImplRegistrar implements ComponentFactory {

    public static final TranslatorImplRegistrar INSTANCE = new TranslatorImplRegistrar();

    private TranslatorImplRegistrar() {}

    @Override
    public final Object create(ComponentContainer component) {
        // This returns a factory rather than a translator. The ModelManagerDeps dependency comes as
        // a provider while all others are got at once; keep that difference and the argument
        // order when editing.
        return new TranslatorImpl.Factory(
                component.getProvider(ModelManagerDeps.class),
                component.get(ModelDownloadManager.class),
                component.get(TranslatorMetadata.class),
                component.get(TranslatorSupport.class),
                component.get(ExecutorSelector.class),
                component.get(TranslateLegacyModelMigrator.class),
                component.get(CloseGuard.Factory.class));
    }

}
