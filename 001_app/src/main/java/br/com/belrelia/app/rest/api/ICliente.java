package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.Cliente;
import br.com.belrelia.app.model.Conveniado;
import br.com.belrelia.app.rest.exception.ResourceNotFoundException;

/**
 * Clientes
 *
 */
public interface ICliente {

	/**
	 * Retorna cliente por CPF
	 *
	 * @param cpf Cpf para consulta
	 * @return o cliente
	 * @throws ResourceNotFoundException
	 */
	Cliente getClientePorCpf(String cpf) throws ResourceNotFoundException;

	/**
	 * Retorna cliente por cartao
	 *
	 * @param cartao Cartao para consulta
	 * @return o cliente
	 * @throws ResourceNotFoundException caso cliente nao exista
	 */
	Cliente getClientePorCartao(String cartao) throws ResourceNotFoundException;

	/**
	 * Retorna conveniado por matricula
	 *
	 * @param codigoFilial Codigo da filial para consulta
	 * @param matricula Matricula do conveniado
	 * @return o conveniado
	 * @throws ResourceNotFoundException caso conveniado nao exista
	 */
	Conveniado getConveniadoPorMatricula(int codigoFilial, String matricula) throws ResourceNotFoundException;

	/**
	 * Retorna consumidor final por filial
	 *
	 * @param codigoFilial Codigo da filial
	 * @return o consumidor final
	 * @throws ResourceNotFoundException caso cliente nao exista
	 */
	Cliente getConsumidorFinalFilial(int codigoFilial) throws ResourceNotFoundException;

	/**
	 * Recupera conveniado por leitura do codigo de barras
	 *
	 * @param cartao - codigo emitido no cartao
	 * @return dados do Conveniado
	 */
	Conveniado getConveniadoPorCartao(String cartao) throws ResourceNotFoundException;

	/**
	 * Recupera Convenio baseado no codigo do cliente
	 *
	 * @param codigoCliente - codigo do cliente para consulta
	 * @return Dados do Convenio
	 */
	Conveniado getConveniadoPorCodigoCliente(int codigoCliente) throws ResourceNotFoundException;

	/**
	 * Seleciona o nome do imprimir nome na etiqueta cliente impressao
	 * etiqueta
	 *
	 * @param codigoCliente Codigo do cliente
	 * @return 1 para buscar campo nome, senao preenche campo fisdelidade
	 *         numero.
	 */
	int selectClienteImpPlu(int codigoCliente);
}
