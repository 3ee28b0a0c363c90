/*
 * Collects error messages in the order they are added; isEmpty tells whether any were recorded,
 * and getErro returns the live collection.
 */
package br.zenrotec.api.entidade;

import java.util.ArrayList;
import java.util.Collection;

public class FaturaErro {

    private final Collection<String> erro;

    public FaturaErro() {
        erro = new ArrayList<>();
    }

    public boolean isEmpty() {
        return erro.isEmpty();
    }

    public boolean add(String e) {
        return erro.add(e);
    }

    public Collection<String> getErro() {
        return erro;
    }
}
