package translate;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.nl.translate.internal.TranslatorDeps;
import com.google.mlkit.nl.translate.internal.TranslatorMetadata;
import com.google.mlkit.nl.translate.internal.TranslatorSupport;

public final class TranslatorDepsRegistrar implements ComponentFactory {

    public static final TranslatorDepsRegistrar INSTANCE = new TranslatorDepsRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // Both MlKitContext and the plain Context are passed. The argument order must match the
        // TranslatorDeps constructor, so add or reorder dependencies on both sides together.
        return new TranslatorDeps(
                component.get(MlKitContext.class),
                component.get(Context.class),
                component.get(TranslatorMetadata.class),
                component.get(TranslatorSupport.class),
                component.get(ModelFileHelper.class),
                component.get(SharedPrefManager.class));
    }

    private TranslatorDepsRegistrar() {}

}
