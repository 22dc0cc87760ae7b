-- Stand-in KEGG cache: a few real KEGG facts on the citrate cycle, path:map00020.
DROP TABLE IF EXISTS link, entry;
CREATE TABLE link (source VARCHAR(64), target VARCHAR(64), PRIMARY KEY (source, target));
CREATE TABLE entry (id VARCHAR(64) PRIMARY KEY, text TEXT NOT NULL);
INSERT INTO link VALUES ('path:map00020', 'ko:K00024'), ('path:map00020', 'ko:K00031'),
  ('path:map00020', 'ko:K00164'), ('path:map00020', 'ko:K01647'), ('path:map00020', 'ko:K01681');
INSERT INTO entry VALUES
  ('path:map00020', 'ENTRY       map00020  Pathway\nNAME        Citrate cycle (TCA cycle)\n///'),
  ('ko:K00024', 'ENTRY       K00024  KO\nNAME        mdh\nDEFINITION  malate dehydrogenase [EC:1.1.1.37]\n///'),
  ('ko:K00031', 'ENTRY       K00031  KO\nNAME        IDH1, IDH2,\n            icd\nDEFINITION  isocitrate dehydrogenase [EC:1.1.1.42]\n///'),
  ('ko:K00164', 'ENTRY       K00164  KO\nNAME        OGDH, sucA\nDEFINITION  2-oxoglutarate dehydrogenase E1 component [EC:1.2.4.2]\n///'),
  ('ko:K01647', 'ENTRY       K01647  KO\nNAME        CS, gltA\nDEFINITION  citrate synthase [EC:2.3.3.1]\n///'),
  ('ko:K01681', 'ENTRY       K01681  KO\nNAME        ACO, acnA\nDEFINITION  aconitate hydratase [EC:4.2.1.3]\n///');
