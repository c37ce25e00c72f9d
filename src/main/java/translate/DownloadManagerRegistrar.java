package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.nl.translate.internal.d0;
import com.google.mlkit.nl.translate.internal.e_2;
import com.google.mlkit.nl.translate.internal.y;

public final class DownloadManagerRegistrar implements ComponentFactory {

    public static final DownloadManagerRegistrar INSTANCE = new DownloadManagerRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // Each call builds a new y. Keep the order e_2, ModelFileHelper, d0 so it matches the
        // constructor of y.
        return new y(component.a(e_2.class), component.a(ModelFileHelper.class), component.a(d0.class));
    }

    private DownloadManagerRegistrar() {}

}
