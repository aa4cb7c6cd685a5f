-- Tables, columns and keys used by the hbm mappings and by the native SQL of the DAOs (PostgreSQL).
-- Identifiers are unquoted and lower case; money and quantity columns are numeric, because the
-- SQL applies round(x,2) and trunc(x,2) to them.

CREATE TABLE configuracao (
    id serial PRIMARY KEY,
    chave varchar(255) NOT NULL,
    valor varchar(255),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE empresa (
    id serial PRIMARY KEY,
    nomefantasia varchar(255),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE usuario (
    id serial PRIMARY KEY,
    login varchar(60) NOT NULL,
    senha varchar(32) NOT NULL,
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE permissaoprograma (
    id serial PRIMARY KEY,
    id_usuario integer NOT NULL REFERENCES usuario (id),
    id_programa integer NOT NULL,
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE cliente (
    id serial PRIMARY KEY,
    nome varchar(255),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE aliquota (
    id varchar(10) PRIMARY KEY,
    percentual numeric(15,2),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE departamento (
    id serial PRIMARY KEY,
    nome varchar(255),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE unidade (
    id serial PRIMARY KEY,
    sigla varchar(10),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE item (
    id serial PRIMARY KEY,
    iddepartamento integer REFERENCES departamento (id),
    idaliquota varchar(10) REFERENCES aliquota (id),
    idunidade integer REFERENCES unidade (id),
    nome varchar(255),
    preco numeric(15,3),
    precocusto numeric(15,3),
    pesovariavel boolean NOT NULL DEFAULT false,
    cestabasica boolean NOT NULL DEFAULT false,
    desconto numeric(15,2),
    estoque numeric(15,3),
    tipoproducao varchar(10),
    arrendondamentotruncamento varchar(10),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE ecf (
    id serial PRIMARY KEY,
    numerofabricacao varchar(30) NOT NULL,
    memoriafiscaladicional varchar(10),
    tipo varchar(20),
    marca varchar(30),
    modelo varchar(30),
    versaosoftwarebasico varchar(20),
    instalacaosoftwarebasico timestamp,
    numerosequencial integer,
    codigonacionalidentificacao varchar(20),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE pdv (
    id serial PRIMARY KEY,
    idecf integer REFERENCES ecf (id),
    identificador varchar(30),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE caixa (
    id serial PRIMARY KEY,
    idpdv integer REFERENCES pdv (id),
    codigo integer NOT NULL DEFAULT 0,
    numeroloja integer,
    data date,
    fechado boolean NOT NULL DEFAULT false,
    datamovimento date,
    percentualmfdlivre varchar(20),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE sessao (
    id serial PRIMARY KEY,
    idcaixa integer REFERENCES caixa (id),
    idpdv integer REFERENCES pdv (id),
    idusuario integer REFERENCES usuario (id),
    codigo integer NOT NULL DEFAULT 0,
    abertura timestamp NOT NULL,
    fechamento timestamp,
    fechado boolean NOT NULL DEFAULT false,
    numeroloja integer,
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE cupomfiscal (
    id serial PRIMARY KEY,
    idsessao integer NOT NULL REFERENCES sessao (id),
    idcliente integer REFERENCES cliente (id),
    codigo integer NOT NULL DEFAULT 0,
    dataabertura timestamp NOT NULL,
    datafechamento timestamp,
    fechado boolean NOT NULL DEFAULT false,
    cancelado boolean NOT NULL DEFAULT false,
    totalizado boolean NOT NULL DEFAULT false,
    coo integer NOT NULL,
    ccf integer NOT NULL,
    serieecf varchar(30) NOT NULL,
    desconto numeric(15,2),
    acrescimo numeric(15,2),
    totalliquido numeric(15,2),
    frete numeric(15,2) NOT NULL DEFAULT 0,
    md5_r04 varchar(32),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE itemcupomfiscal (
    id serial PRIMARY KEY,
    idcupomfiscal integer NOT NULL REFERENCES cupomfiscal (id) ON DELETE CASCADE,
    iditem integer REFERENCES item (id),
    tributacao varchar(10) REFERENCES aliquota (id),
    idsessao integer REFERENCES sessao (id),
    iddepartamento integer REFERENCES departamento (id),
    codigo integer NOT NULL DEFAULT 0,
    indice integer NOT NULL,
    preco numeric(15,3),
    precocusto numeric(15,3),
    quantidade numeric(15,3),
    cancelado boolean NOT NULL DEFAULT false,
    cestabasica boolean NOT NULL DEFAULT false,
    desconto numeric(15,2),
    acrescimo numeric(15,2),
    totaldesconto numeric(15,2),
    totalbruto numeric(15,2),
    totalliquido numeric(15,2),
    estoqueatualizado boolean NOT NULL DEFAULT false,
    md5_r05 varchar(32),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE formapagamento (
    id serial PRIMARY KEY,
    nome varchar(60),
    ordemenvio integer NOT NULL DEFAULT 0,
    permitetroco boolean NOT NULL DEFAULT false,
    enviaimpressora boolean NOT NULL DEFAULT false,
    permitesangria boolean NOT NULL DEFAULT false,
    funcaoteclado boolean NOT NULL DEFAULT false,
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE formapagamentoefetuada (
    id serial PRIMARY KEY,
    idforma integer REFERENCES formapagamento (id),
    idformaestorno integer REFERENCES formapagamento (id),
    idcupom integer REFERENCES cupomfiscal (id) ON DELETE CASCADE,
    idsessao integer REFERENCES sessao (id),
    codigo integer NOT NULL DEFAULT 0,
    valor numeric(15,2),
    valorrecebido numeric(15,2),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE pagamentotef (
    id serial PRIMARY KEY,
    idformapagamentoefetuada integer REFERENCES formapagamentoefetuada (id) ON DELETE CASCADE,
    idsessao integer REFERENCES sessao (id),
    codigo integer NOT NULL DEFAULT 0,
    cmc7 varchar(60),
    datavencimento date,
    banco varchar(10),
    agencia varchar(10),
    contacorrente varchar(20),
    numerocheque varchar(20),
    telefone varchar(20),
    autenticacao varchar(60),
    rede varchar(30),
    bandeira varchar(30),
    valorpagamento numeric(15,2),
    valorjuros numeric(15,2),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE reducaoz (
    id serial PRIMARY KEY,
    idinformacoesecf integer NOT NULL REFERENCES ecf (id),
    idsessao integer REFERENCES sessao (id),
    crz integer,
    coo integer,
    cro integer,
    datamovimento date NOT NULL,
    dataemissao date,
    vendabrutadiaria numeric(15,2),
    totalizadorgeral numeric(18,2),
    cancelmanetos numeric(15,2),
    descontos numeric(15,2),
    codigo integer NOT NULL DEFAULT 0,
    md5_r02 varchar(32),
    modificado boolean NOT NULL DEFAULT false,
    desativado timestamp
);

CREATE TABLE totalizadorparcialreducaoz (
    id serial PRIMARY KEY,
    idreducaoz integer NOT NULL REFERENCES reducaoz (id),
    totalizador varchar(10),
    valor numeric(15,2)
);

-- sangriaefetuada and suprimento are touched only by the native SQL of Acerto Movimento
-- Divergente, which compares datahoraemissao with the day of the movement: it holds that day.
CREATE TABLE sangriaefetuada (
    id serial PRIMARY KEY,
    idsessao integer REFERENCES sessao (id),
    idecf integer REFERENCES ecf (id),
    datahoraemissao date,
    valor numeric(15,2)
);

CREATE TABLE suprimento (
    id serial PRIMARY KEY,
    idsessao integer REFERENCES sessao (id),
    idinformacoesecf integer REFERENCES ecf (id),
    datahoraemissao date,
    valor numeric(15,2)
);
