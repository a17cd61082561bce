package com.amazon.mShop.business.configprovider;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * A business config as the runtime config service serves it: its variants and the name of the one
 * in force, e.g. {@code {"activeVariant":"V2","variants":[{"name":"V2","data":{...}}]}}.
 */
public class ABGenericConfig<T extends Data> {

    private String activeVariant;
    private List<Variant<T>> variants;

    /** The active variant, or the first one when the config names none. */
    public Optional<Variant<T>> getValidVariant() {
        if (Objects.isNull(variants) || variants.isEmpty()) {
            return Optional.empty();
        }
        if (Objects.isNull(activeVariant)) {
            return Optional.ofNullable(variants.get(0));
        }
        return variants.stream().filter(v -> v != null && activeVariant.equals(v.getName())).findFirst();
    }

    public static class Variant<T extends Data> {
        private String name;
        private T data;

        public String getName() {
            return name;
        }

        public T getData() {
            return data;
        }

        public static boolean hasValidData(final Variant<? extends Data> variant) {
            return Objects.nonNull(variant) && Objects.nonNull(variant.getData());
        }
    }
}
