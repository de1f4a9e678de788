#!/bin/sh
# Makes src/main/assets/dbBTSThermalConductivity.sqlite: the four tables of
# DatabaseHelper.createDatabase, the settings row and the built-in materials (NEW_FIELD FALSE,
# conductivity in W/(m.K)), encrypted as DatabaseHelper.copyDatabase decrypts it: AES/ECB with
# PKCS#7 padding, the key being the first 16 bytes of the SHA-1 of the key string the code names.
# Needs sqlite3 and openssl. Run from the project's root.
set -e
plain=$(mktemp)
rm -f "$plain"
sqlite3 "$plain" <<'SQL'
CREATE TABLE TBL_CATEGORY (ID INTEGER PRIMARY KEY AUTOINCREMENT, CATEGORY_NAME TEXT, CATEGORY_NAME_EN TEXT, NEW_FIELD TEXT);
CREATE TABLE TBL_SUBCATEGORY (ID INTEGER PRIMARY KEY AUTOINCREMENT, CATEGORY_CODE INTEGER, SUBCATEGORY_NAME TEXT,SUBCATEGORY_NAME_EN TEXT,NEW_FIELD TEXT,FOREIGN KEY (CATEGORY_CODE) REFERENCES TBL_CATEGORY( ID ) ON DELETE CASCADE);
CREATE TABLE TBL_CONDUCTIVITY_INDEX (ID INTEGER PRIMARY KEY AUTOINCREMENT, CATEGORY_CODE INTEGER, SUBCATEGORY_CODE INTEGER,CONDUCTIVITY_INDEX TEXT,NEW_FIELD TEXT,FOREIGN KEY (CATEGORY_CODE) REFERENCES TBL_CATEGORY( ID ) ON DELETE CASCADE,FOREIGN KEY (SUBCATEGORY_CODE) REFERENCES TBL_SUBCATEGORY( ID ) ON DELETE CASCADE);
CREATE TABLE TBL_SETTINGS (ID INTEGER PRIMARY KEY AUTOINCREMENT, LANGUAGE TEXT, MEASURE_UNIT TEXT, FIRST_RUN TEXT);
INSERT INTO TBL_SETTINGS VALUES (1, 'en', 'SI', 'TRUE');
INSERT INTO TBL_CATEGORY VALUES
 (1, 'مصالح بنایی', 'Masonry', 'FALSE'),
 (2, 'بتن', 'Concrete', 'FALSE'),
 (3, 'عایق حرارتی', 'Insulation', 'FALSE'),
 (4, 'اندود', 'Plaster', 'FALSE'),
 (5, 'چوب', 'Wood', 'FALSE');
INSERT INTO TBL_SUBCATEGORY VALUES
 (1, 1, 'آجر فشاری', 'Solid brick', 'FALSE'),
 (2, 1, 'بلوک سیمانی', 'Concrete block', 'FALSE'),
 (3, 1, 'سنگ گرانیت', 'Granite', 'FALSE'),
 (4, 2, 'بتن معمولی', 'Normal concrete', 'FALSE'),
 (5, 2, 'بتن سبک', 'Lightweight concrete', 'FALSE'),
 (6, 3, 'پشم شیشه', 'Glass wool', 'FALSE'),
 (7, 3, 'پلی‌استایرن', 'Polystyrene', 'FALSE'),
 (8, 3, 'پشم سنگ', 'Rock wool', 'FALSE'),
 (9, 4, 'اندود گچ', 'Gypsum plaster', 'FALSE'),
 (10, 4, 'ملات سیمان', 'Cement mortar', 'FALSE'),
 (11, 5, 'چوب کاج', 'Pine', 'FALSE'),
 (12, 5, 'تخته چندلا', 'Plywood', 'FALSE');
INSERT INTO TBL_CONDUCTIVITY_INDEX (CATEGORY_CODE, SUBCATEGORY_CODE, CONDUCTIVITY_INDEX, NEW_FIELD) VALUES
 (1, 1, '0.720', 'FALSE'), (1, 2, '1.050', 'FALSE'), (1, 3, '2.800', 'FALSE'),
 (2, 4, '1.750', 'FALSE'), (2, 5, '0.380', 'FALSE'),
 (3, 6, '0.040', 'FALSE'), (3, 7, '0.035', 'FALSE'), (3, 8, '0.045', 'FALSE'),
 (4, 9, '0.570', 'FALSE'), (4, 10, '0.930', 'FALSE'),
 (5, 11, '0.140', 'FALSE'), (5, 12, '0.130', 'FALSE');
SQL
key=$(printf '%s' DATABASE_KEY_PLACEHOLDER | openssl dgst -sha1 -hex | sed 's/.*= //' | cut -c1-32)
openssl enc -aes-128-ecb -K "$key" -in "$plain" -out src/main/assets/dbBTSThermalConductivity.sqlite
rm -f "$plain"
