/*
 * Component factory that builds a ModelDownloadManager from the TranslatorSupport, ModelFileHelper
 * and TranslatorMetadata it looks up in the container.
 */
package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.nl.translate.internal.ModelDownloadManager;
import com.google.mlkit.nl.translate.internal.TranslatorMetadata;
import com.google.mlkit.nl.translate.internal.TranslatorSupport;

public final class DownloadManagerRegistrar implements ComponentFactory {

    /**
     * The private constructor makes this the single instance; the factory keeps no state, so it
     * can be shared.
     */
    public static final DownloadManagerRegistrar INSTANCE = new DownloadManagerRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // Each call builds a new ModelDownloadManager. Keep the order TranslatorSupport,
        // ModelFileHelper, TranslatorMetadata so it matches its constructor.
        return new ModelDownloadManager(component.get(TranslatorSupport.class), component.get(ModelFileHelper.class), component.get(TranslatorMetadata.class));
    }

    private DownloadManagerRegistrar() {}

}
