/*
 * Empty Serializable DTO; Jackson ignores unknown JSON properties when reading it and uses
 * "cartao" as its root name when root wrapping is on.
 */
package br.zenrotec.api.entidade.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;

@JsonRootName(value = "cartao")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CartaoDTO implements Serializable {

}
