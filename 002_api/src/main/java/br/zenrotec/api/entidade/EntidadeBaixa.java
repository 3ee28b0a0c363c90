package br.zenrotec.api.entidade;

import java.io.Serializable;

/**
 * Classe base para todas as entidades geradas pela baixa, ou seja, classes contêiner serializáveis da estrutura da baixa.
 */
public class EntidadeBaixa implements Serializable {

}
