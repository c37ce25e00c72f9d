package translate;

import com.google.android.gms.internal.mlkit_translate.BackgroundExecutor;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.nl.translate.internal.ModelDownloader;
import com.google.mlkit.nl.translate.internal.TranslatorMetadata;
import com.google.mlkit.nl.translate.internal.TranslatorSupport;

public final class TranslatorSupportRegistrar implements ComponentFactory {

    public static final TranslatorSupportRegistrar INSTANCE = new TranslatorSupportRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // The background executor is passed twice, to TranslatorSupport and to the
        // ModelDownloader it receives. The ModelDownloader is built here rather than taken from
        // the container.
        return new TranslatorSupport(BackgroundExecutor.getInstance(),
                new ModelDownloader(BackgroundExecutor.getInstance()),
                component.get(TranslatorMetadata.class),
                component.get(ModelFileHelper.class));
    }

    private TranslatorSupportRegistrar() {}

}
