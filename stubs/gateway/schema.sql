-- Stand-in data for the gateway stand-in (Gateway.java): the one table of places that the app
-- searches and edits, with the column names that the app's JSON reader expects.
CREATE TABLE IF NOT EXISTS Locations (
    Cod_Loc INT AUTO_INCREMENT PRIMARY KEY,
    Loc_Nome VARCHAR(255) NOT NULL DEFAULT '',
    Telefone VARCHAR(64) NOT NULL DEFAULT '',
    Localidade VARCHAR(255) NOT NULL DEFAULT '',
    Note TEXT,
    Latitude VARCHAR(32) NOT NULL DEFAULT '',
    Longitude VARCHAR(32) NOT NULL DEFAULT ''
);
