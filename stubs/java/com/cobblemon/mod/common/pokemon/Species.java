package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Set;

/** Stand-in for Cobblemon's Species: its standard form and its alternate forms. */
public record Species(String name, FormData standardForm, List<FormData> forms) {

    /** The first alternate form whose aspects are all among {@code aspects}, else the standard form. */
    public FormData getForm(Set<String> aspects) {
        return forms.stream()
                .filter(form -> !form.aspects().isEmpty() && aspects.containsAll(form.aspects()))
                .findFirst()
                .orElse(standardForm);
    }
}
