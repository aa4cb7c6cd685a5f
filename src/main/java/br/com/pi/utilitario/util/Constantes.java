/*
 * Gathers shared constants: database column names, two special view names, query type tags, the
 * mode codes of the registration screens, user-facing messages in Portuguese, a buffer size and
 * the list of Brazilian state codes. Two static helpers build messages by appending the given
 * field or object name to fixed text. The class is final, and all of its declared members are
 * static.
 */
package br.com.pi.utilitario.util;

public final class Constantes {
	// Nome de algumas colunas do banco de dados
	public static final String BD_ID = "id";
	public static final String BD_PERCENTUAL = "percentual";
	public static final String BD_MODIFICADO = "modificado";
	public static final String BD_DESCRICAO = "descricao";
	public static final String BD_DATA = "data";
	public static final String BD_FECHADO = "fechado";
	public static final String BD_NOME = "nome";
	public static final String BD_CIDADE = "cidade";
	public static final String BD_TELEFONE = "telefone";
	public static final String BD_CPF_CNPJ = "cnpjcpf";
	public static final String BD_LIMITE_CREDITO = "limitecredito";
	public static final String BD_ALINEA = "idalinea";
	public static final String BD_NUMERO_CARTAO = "cartao";
	public static final String BD_PRECO_DESCONTO = "precodesconto";
	public static final String BD_QUANTIDADE = "quantidade";
	public static final String BD_NOME_FANTASIA = "nomefantasia";
	public static final String BD_RAZAO_SOCIAL = "razaosocial";
	public static final String BD_CNPJ_CEI = "cnpjceicpf";
	public static final String BD_EMAIL = "email";
	public static final String BD_DATA_INICIO = "datainicio";
	public static final String BD_DATA_FIM = "datafim";
	public static final String BD_IP = "ip";
	public static final String BD_IDENTIFICADOR = "identificador";
	public static final String BD_CLIENTE = "idcliente";
	public static final String BD_CESTA_BASICA = "cestabasica";
	public static final String BD_DESATIVADO = "desativado";
	public static final String BD_ID_PERFIL = "idperfilpdv";
	public static final String BD_ID_PROPRIEDADE = "idpropriedade";
	public static final String BD_ID_PAPEL = "idpapel";
	public static final String BD_ID_USUARIO = "idusuario";
	public static final String BD_ID_PROMOCAO = "idpromocao";
	public static final String BD_ID_ITEM = "iditem";
	/**
	 * BD_IDITEM holds the same "iditem" value as BD_ID_ITEM, so code using either name refers to
	 * the same column.
	 */
	public static final String BD_IDITEM = "iditem";
	public static final String BD_SIGLA = "sigla";
	public static final String BD_PRECO = "preco";
	public static final String BD_DESCONTO_CLIENTE = "desconto";
	public static final String BD_TRIBUTACAO = "tributacao";
	public static final String BD_UNIDADE = "unidade";
	public static final String BD_DEPARTAMENTO = "departamento";
	public static final String BD_SEQUENCIA = "sequencia";
	public static final String BD_LOGIN = "login";
	public static final String BD_CHAVE = "chave";
	public static final String BD_NUMERO_FABRICACAO = "numeroFabricacao";
	public static final String BD_ID_CUPOM = "idcupom";
	public static final String BD_ID_CUPOM_FISCAL = "idcupomfiscal";

	// Nome de visões especiais
	public static final String VISAO_CONFERENCIA_MOVIMENTO = "ConferenciaMovimento";
	public static final String VISAO_ACERTO_MOVIMENTO_DIVERGENTE = "AcertoMovimentoDivergente";

	// Tipos de consulta
	public static final String TIPO_CONSULTA_NUMERICO = "NUMERICO";
	public static final String TIPO_CONSULTA_DESCONSIDERAR_CASE_LIKE = "STRING_LIKE";
	public static final String TIPO_CONSULTA_DESCONSIDERAR_CASE = "STRING";
	public static final String TIPO_CONSULTA_DECIMAL = "DECIMAL";
	public static final String TIPO_CONSULTA_DATA = "DATA";
	public static final String TIPO_CONSULTA_BOOLEAN = "BOOLEAN";
	public static final String TIPO_CONSULTA_NULL = "NULL";

	// Modos das telas de cadastro
	public static final int MODO_INICIAL = -1;
	public static final int MODO_INCLUSAO_CADASTRO = 0;
	public static final int MODO_EDICAO_CADASTRO = 1;

	// Mensagens de operação
	public static final String MSG_REGISTRO_EXCLUIDO = "Registro excluído com sucesso.";
	public static final String MSG_ERRO_OPERACAO = "Ocorreu um erro durante a operação.";
	public static final String MSG_CONFIRMA_EXCLUSAO = "Confirma a exclusão do registro?";
	public static final String MSG_SELECIONAR_OBJETO = "Favor selecionar um registro!";
	public static final String MSG_ERRO_BANCO_DE_DADOS = "Ocorreu um erro de banco de dados.";

	public static final int TAM_BUFFER_BD = 300;

	/**
	 * Starts with a leading space: "Nome" gives " Favor preencher o campo Nome". A null campo ends
	 * the text with "null", as StringBuilder.append does.
	 */
	public static String montarMensagemPreencherCampo(String campo) {
		StringBuilder msg = new StringBuilder();
		msg.append(" Favor preencher o campo ");
		msg.append(campo);
		return msg.toString();
	}

	/**
	 * Joins both names into one sentence: ("Cliente", "CPF") gives " Já existe um(a) Cliente
	 * cadastrado(a) com o(a) respectivo(a) CPF", again with a leading space.
	 */
	public static String montarMensagemObjetoExistente(String objeto, String campo) {
		StringBuilder msg = new StringBuilder(" Já existe um(a) ");
		msg.append(objeto);
		msg.append(" ");
		msg.append("cadastrado(a) com o(a) respectivo(a) ");
		msg.append(campo);
		return msg.toString();
	}

	/**
	 * Index 0 is a single space, followed by the 27 two-letter codes in alphabetical order, so a
	 * list built from this array starts on a blank choice.
	 */
	public static String[] ESTADOS_BRASILEIROS = { " ", "AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS", "MT", "PA", "PB", "PE", "PI", "PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO" };
}
