package translate;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.nl.translate.internal.d0;
import com.google.mlkit.nl.translate.internal.e_2;
import com.google.mlkit.nl.translate.internal.x_2;

public final class TranslatorDepsRegistrar implements ComponentFactory {

    public static final TranslatorDepsRegistrar INSTANCE = new TranslatorDepsRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // Both MlKitContext and the plain Context are passed. The argument order must match the
        // x_2 constructor, so add or reorder dependencies on both sides together.
        return new x_2(
                component.a(MlKitContext.class),
                component.a(Context.class),
                component.a(d0.class),
                component.a(e_2.class),
                component.a(ModelFileHelper.class),
                component.a(SharedPrefManager.class));
    }

    private TranslatorDepsRegistrar() {}

}
