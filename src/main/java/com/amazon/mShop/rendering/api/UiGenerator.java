package com.amazon.mShop.rendering.api;

import android.os.Bundle;

/**
 * Something that generates UI for a navigation location and carries its "ui.*" parameters.
 */
public interface UiGenerator {
    Bundle getParameters();
}
