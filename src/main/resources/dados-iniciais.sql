-- Rows a new database needs: the settings the program reads, the company of the reports, and the
-- departamento 1 and aliquota F1 that the NFC-e XML import gives the items it inserts.
INSERT INTO empresa (id, nomefantasia) VALUES (1, 'Empresa Exemplo');
SELECT setval('empresa_id_seq', 1);
INSERT INTO configuracao (chave, valor) VALUES
    ('codigo.empresa.padrao', '1'),
    ('paginacao.numero.registros.por.pagina', '10'),
    ('concentrador.arredonda-trunca', 'true'),
    ('concentrador.arredondatrunca.acrescimodesconto', 'true');
INSERT INTO departamento (id, nome) VALUES (1, 'Geral');
SELECT setval('departamento_id_seq', 1);
INSERT INTO aliquota (id, percentual) VALUES ('F1', 0);
