package br.com.pi.utilitario.visao.paginacao;

/**
 * Os componentes paginadores recebem uma implementação dessa interface 
 * para efetuar as buscas de forma paginada.
 */
public interface ComandoConsultaPaginacao {

	/**
	 * Ao implementar o metodo executar, este metodo será invocado 
	 * dentro dos botões de paginação, assim ao final da execução 
	 * um novo conjunto de objetos pode ser apresentado na sua 
	 * interface conforme a última página consultada.
	 */
	public void executar();
	
}
