-- The initial word database of the on_demand_db pack, as text SQL. Util.installDatabase runs it
-- statement by statement into the file at AppConstants.getDatabaseFileName.
-- Format rules for the installer: one statement ends with ';' at the end of a line; lines that
-- start with '--' are comments; no ';' inside a value.
-- Lists inside a text column are separated by ', ' (antonym, equi) or ' | ' (idioms, preps, mping:
-- each item 'phrase: meaning').
-- Ids: words.wordid = wrd_serial.wordid = senses.wordid = shihab_verb_form.wordid
--      = shihab_derived.id1 + 333; second.wordid = words.wordid; senses/samples join on synsetid.
-- ins_time columns hold milliseconds since 1970.

-- The dictionary: English word, its Sinhala meaning, pronunciation in Sinhala letters (ucharon),
-- antonyms, idioms, prepositions used with it, its category (Category.word), its id, its
-- meanings grouped by part of speech (mping) and equivalent words (equi).
CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT NOT NULL, meaning TEXT, ucharon TEXT, antonym TEXT, idioms TEXT, preps TEXT, catgry TEXT, wordid INTEGER, mping TEXT, equi TEXT);
INSERT INTO words VALUES (1, 'book', 'පොත', 'බුක්', NULL, 'by the book: නීතියට අනුව | open book: රහසක් නැති කෙනා', NULL, NULL, 1001, 'noun: පොත | verb: වෙන් කරවා ගන්නවා', 'volume');
INSERT INTO words VALUES (2, 'water', 'ජලය, වතුර', 'වෝටර්', NULL, 'in hot water: කරදරයක පැටලී', NULL, NULL, 1002, 'noun: ජලය | verb: වතුර දමනවා', NULL);
INSERT INTO words VALUES (3, 'happy', 'සතුටු', 'හැපි', 'sad, unhappy', 'happy-go-lucky: කිසිවක් ගණන් නොගන්නා', 'happy with: ගැන සතුටු | happy about: ගැන සතුටු', NULL, 1003, 'adjective: සතුටු', 'glad');
INSERT INTO words VALUES (4, 'glad', 'සතුටු, ප්‍රීතිමත්', 'ග්ලැඩ්', 'sad', NULL, 'glad of: ගැන ප්‍රීතිමත්', NULL, 1004, 'adjective: ප්‍රීතිමත්', 'happy');
INSERT INTO words VALUES (5, 'sad', 'දුක්ඛිත', 'සැඩ්', 'happy, glad', NULL, 'sad about: ගැන දුකෙන්', NULL, 1005, 'adjective: දුක්ඛිත', 'unhappy');
INSERT INTO words VALUES (6, 'big', 'ලොකු, විශාල', 'බිග්', 'small, little', 'big deal: ලොකු දෙයක්', NULL, NULL, 1006, 'adjective: විශාල', 'large');
INSERT INTO words VALUES (7, 'large', 'විශාල', 'ලාර්ජ්', 'small', 'at large: නිදහසේ', NULL, NULL, 1007, 'adjective: විශාල', 'big');
INSERT INTO words VALUES (8, 'small', 'කුඩා, පොඩි', 'ස්මෝල්', 'big, large', NULL, NULL, NULL, 1008, 'adjective: කුඩා', 'little');
INSERT INTO words VALUES (9, 'fast', 'වේගවත්', 'ෆාස්ට්', 'slow', 'fast asleep: තද නින්දේ', NULL, NULL, 1009, 'adjective: වේගවත් | verb: උපවාස කරනවා', 'quick');
INSERT INTO words VALUES (10, 'quick', 'ඉක්මන්', 'ක්වික්', 'slow', NULL, NULL, NULL, 1010, 'adjective: ඉක්මන්', 'fast');
INSERT INTO words VALUES (11, 'slow', 'සෙමින්, මන්දගාමී', 'ස්ලෝ', 'fast, quick', NULL, NULL, NULL, 1011, 'adjective: මන්දගාමී | verb: වේගය අඩු කරනවා', NULL);
INSERT INTO words VALUES (12, 'run', 'දුවනවා', 'රන්', NULL, 'run out of: අවසන් වෙනවා', 'run after: පසුපස දුවනවා | run into: හමු වෙනවා', NULL, 1012, 'verb: දුවනවා | noun: දිවීම', NULL);
INSERT INTO words VALUES (13, 'eat', 'කනවා', 'ඊට්', NULL, 'eat one''s words: කී දේ ආපසු ගන්නවා', NULL, NULL, 1013, 'verb: කනවා', NULL);
INSERT INTO words VALUES (14, 'write', 'ලියනවා', 'රයිට්', NULL, NULL, 'write to: ලියුම් ලියනවා', NULL, 1014, 'verb: ලියනවා', NULL);
INSERT INTO words VALUES (15, 'give', 'දෙනවා', 'ගිව්', 'take', 'give up: අත්හරිනවා', 'give in: යටත් වෙනවා', NULL, 1015, 'verb: දෙනවා', NULL);
INSERT INTO words VALUES (16, 'look', 'බලනවා', 'ලුක්', NULL, 'look after: බලාගන්නවා', 'look at: දෙස බලනවා | look for: සොයනවා', NULL, 1016, 'verb: බලනවා | noun: බැල්ම', NULL);
INSERT INTO words VALUES (17, 'beautiful', 'ලස්සන, සුන්දර', 'බියුටිෆුල්', 'ugly', NULL, NULL, NULL, 1017, 'adjective: සුන්දර', 'pretty');
INSERT INTO words VALUES (18, 'ugly', 'කැත', 'අග්ලි', 'beautiful, pretty', NULL, NULL, NULL, 1018, 'adjective: කැත', NULL);
INSERT INTO words VALUES (19, 'love', 'ආදරය', 'ලව්', 'hate', 'fall in love: ආදරය කරන්න පටන් ගන්නවා', 'in love with: ආදරයෙන් බැඳී', NULL, 1019, 'noun: ආදරය | verb: ආදරය කරනවා', NULL);
INSERT INTO words VALUES (20, 'hate', 'වෛරය', 'හේට්', 'love', NULL, NULL, NULL, 1020, 'noun: වෛරය | verb: වෛර කරනවා', NULL);
INSERT INTO words VALUES (21, 'dog', 'බල්ලා', 'ඩොග්', NULL, 'let sleeping dogs lie: පරණ කරදර අවුස්සන්න එපා', NULL, 'Animals', 1021, 'noun: බල්ලා', NULL);
INSERT INTO words VALUES (22, 'cat', 'පූසා', 'කැට්', NULL, 'let the cat out of the bag: රහස හෙළි කරනවා', NULL, 'Animals', 1022, 'noun: පූසා', NULL);
INSERT INTO words VALUES (23, 'elephant', 'අලියා', 'එලිෆන්ට්', NULL, NULL, NULL, 'Animals', 1023, 'noun: අලියා', NULL);
INSERT INTO words VALUES (24, 'apple', 'ඇපල්', 'ඇපල්', NULL, 'apple of one''s eye: ඉතා ආදරණීය කෙනා', NULL, 'Fruits', 1024, 'noun: ඇපල්', NULL);
INSERT INTO words VALUES (25, 'mango', 'අඹ', 'මැන්ගෝ', NULL, NULL, NULL, 'Fruits', 1025, 'noun: අඹ', NULL);
INSERT INTO words VALUES (26, 'red', 'රතු', 'රෙඩ්', NULL, 'see red: කෝප වෙනවා', NULL, 'Colours', 1026, 'adjective: රතු | noun: රතු පාට', NULL);
INSERT INTO words VALUES (27, 'green', 'කොළ', 'ග්‍රීන්', NULL, NULL, NULL, 'Colours', 1027, 'adjective: කොළ පාට', NULL);
INSERT INTO words VALUES (28, 'hand', 'අත', 'හෑන්ඩ්', NULL, 'lend a hand: උදව් කරනවා', NULL, 'Body', 1028, 'noun: අත | verb: භාර දෙනවා', NULL);
INSERT INTO words VALUES (29, 'head', 'හිස', 'හෙඩ්', NULL, NULL, NULL, 'Body', 1029, 'noun: හිස | verb: මෙහෙයවනවා', NULL);
INSERT INTO words VALUES (30, 'mother', 'මව, අම්මා', 'මදර්', 'father', NULL, NULL, 'Family', 1030, 'noun: මව', NULL);
INSERT INTO words VALUES (31, 'father', 'පියා, තාත්තා', 'ෆාදර්', 'mother', NULL, NULL, 'Family', 1031, 'noun: පියා', NULL);
INSERT INTO words VALUES (32, 'friend', 'මිතුරා, යාළුවා', 'ෆ්‍රෙන්ඩ්', 'enemy', 'a friend in need is a friend indeed: අසරණ වෙලාවේ උදව් කරන්නා සැබෑ මිතුරාය', NULL, NULL, 1032, 'noun: මිතුරා', NULL);
INSERT INTO words VALUES (33, 'teacher', 'ගුරුවරයා', 'ටීචර්', 'student', NULL, NULL, NULL, 1033, 'noun: ගුරුවරයා', NULL);
INSERT INTO words VALUES (34, 'happiness', 'සතුට', 'හැපිනස්', 'sadness', NULL, NULL, NULL, 1034, 'noun: සතුට', NULL);
INSERT INTO words VALUES (35, 'happily', 'සතුටින්', 'හැපිලි', 'sadly', NULL, NULL, NULL, 1035, 'adverb: සතුටින්', NULL);
INSERT INTO words VALUES (36, 'writer', 'ලේඛකයා', 'රයිටර්', NULL, NULL, NULL, NULL, 1036, 'noun: ලේඛකයා', NULL);
CREATE INDEX words_word_index ON words(word);

-- Meanings grouped by part of speech (the "meaning group" option).
CREATE TABLE second (_id INTEGER PRIMARY KEY, wordid INTEGER, pos TEXT, meaning TEXT);
INSERT INTO second VALUES (1, 1001, 'noun', 'පොත, ග්‍රන්ථය');
INSERT INTO second VALUES (2, 1001, 'verb', 'වෙන් කරවා ගන්නවා');
INSERT INTO second VALUES (3, 1003, 'adjective', 'සතුටු, සන්තෝෂවත්');
INSERT INTO second VALUES (4, 1009, 'adjective', 'වේගවත්, ඉක්මන්');
INSERT INTO second VALUES (5, 1009, 'verb', 'උපවාස කරනවා');
INSERT INTO second VALUES (6, 1012, 'verb', 'දුවනවා, ධාවනය කරනවා');
INSERT INTO second VALUES (7, 1012, 'noun', 'දිවීම');
INSERT INTO second VALUES (8, 1019, 'noun', 'ආදරය, ප්‍රේමය');
INSERT INTO second VALUES (9, 1019, 'verb', 'ආදරය කරනවා');
INSERT INTO second VALUES (10, 1012, 'verb', 'ක්‍රියාත්මක කරනවා');
INSERT INTO second VALUES (11, 1012, 'verb', 'පාලනය කරනවා');
INSERT INTO second VALUES (12, 1012, 'verb', 'ගලා යනවා');
INSERT INTO second VALUES (13, 1012, 'noun', 'ලකුණ');

-- Word ids of the English side (lemma per wordid), shared by second, senses and the derived forms.
CREATE TABLE wrd_serial (wordid INTEGER PRIMARY KEY, lemma TEXT, serial INTEGER);
INSERT INTO wrd_serial VALUES (1001, 'book', 1);
INSERT INTO wrd_serial VALUES (1003, 'happy', 2);
INSERT INTO wrd_serial VALUES (1004, 'glad', 3);
INSERT INTO wrd_serial VALUES (1005, 'sad', 4);
INSERT INTO wrd_serial VALUES (1006, 'big', 5);
INSERT INTO wrd_serial VALUES (1007, 'large', 6);
INSERT INTO wrd_serial VALUES (1008, 'small', 7);
INSERT INTO wrd_serial VALUES (1009, 'fast', 8);
INSERT INTO wrd_serial VALUES (1010, 'quick', 9);
INSERT INTO wrd_serial VALUES (1011, 'slow', 10);
INSERT INTO wrd_serial VALUES (1012, 'run', 11);

-- English meanings (definitions) by sense group.
CREATE TABLE synsets (synsetid INTEGER PRIMARY KEY, pos TEXT, definition TEXT);
INSERT INTO synsets VALUES (2001, 'n', 'a written work bound in covers');
INSERT INTO synsets VALUES (2002, 'a', 'feeling or showing pleasure');
INSERT INTO synsets VALUES (2003, 'a', 'feeling or showing sorrow');
INSERT INTO synsets VALUES (2004, 'a', 'above average in size or amount');
INSERT INTO synsets VALUES (2005, 'a', 'below average in size or amount');
INSERT INTO synsets VALUES (2006, 'a', 'moving or able to move quickly');
INSERT INTO synsets VALUES (2007, 'a', 'not moving quickly');
INSERT INTO synsets VALUES (2008, 'v', 'move fast on foot');

-- Which word has which sense; words sharing a synsetid are synonyms.
CREATE TABLE senses (wordid INTEGER, synsetid INTEGER, sensenum INTEGER);
INSERT INTO senses VALUES (1001, 2001, 1);
INSERT INTO senses VALUES (1003, 2002, 1);
INSERT INTO senses VALUES (1004, 2002, 1);
INSERT INTO senses VALUES (1005, 2003, 1);
INSERT INTO senses VALUES (1006, 2004, 1);
INSERT INTO senses VALUES (1007, 2004, 1);
INSERT INTO senses VALUES (1008, 2005, 1);
INSERT INTO senses VALUES (1009, 2006, 1);
INSERT INTO senses VALUES (1010, 2006, 1);
INSERT INTO senses VALUES (1011, 2007, 1);
INSERT INTO senses VALUES (1012, 2008, 1);

-- English examples by sense group.
CREATE TABLE samples (synsetid INTEGER, sampleid INTEGER, sample TEXT);
INSERT INTO samples VALUES (2001, 1, 'She is reading a book about birds.');
INSERT INTO samples VALUES (2002, 1, 'We were happy to see the sea.');
INSERT INTO samples VALUES (2002, 2, 'I am glad you came.');
INSERT INTO samples VALUES (2003, 1, 'The film had a sad ending.');
INSERT INTO samples VALUES (2004, 1, 'They live in a big house.');
INSERT INTO samples VALUES (2005, 1, 'A small boat crossed the river.');
INSERT INTO samples VALUES (2006, 1, 'He is a fast runner.');
INSERT INTO samples VALUES (2007, 1, 'The bus was slow today.');
INSERT INTO samples VALUES (2008, 1, 'The children run to school.');

-- Links between word senses; linkid 30 is an antonym link.
CREATE TABLE lexlinks (word1id INTEGER, synset1id INTEGER, word2id INTEGER, synset2id INTEGER, linkid INTEGER);
INSERT INTO lexlinks VALUES (1003, 2002, 1005, 2003, 30);
INSERT INTO lexlinks VALUES (1005, 2003, 1003, 2002, 30);
INSERT INTO lexlinks VALUES (1006, 2004, 1008, 2005, 30);
INSERT INTO lexlinks VALUES (1008, 2005, 1006, 2004, 30);
INSERT INTO lexlinks VALUES (1009, 2006, 1011, 2007, 30);
INSERT INTO lexlinks VALUES (1011, 2007, 1009, 2006, 30);

-- Verb forms (the "derived" option).
CREATE TABLE shihab_verb_form (wordid INTEGER, present TEXT, past TEXT, past_participle TEXT, present_participle TEXT, third_person TEXT);
INSERT INTO shihab_verb_form VALUES (1012, 'run', 'ran', 'run', 'running', 'runs');
INSERT INTO shihab_verb_form VALUES (1013, 'eat', 'ate', 'eaten', 'eating', 'eats');
INSERT INTO shihab_verb_form VALUES (1014, 'write', 'wrote', 'written', 'writing', 'writes');
INSERT INTO shihab_verb_form VALUES (1015, 'give', 'gave', 'given', 'giving', 'gives');
INSERT INTO shihab_verb_form VALUES (1016, 'look', 'looked', 'looked', 'looking', 'looks');

-- Word forms (the "word forms" option): id1 = words.wordid - 333; id2 is the kind of form:
-- 1 root, 2 noun, 3 verb, 4 adjective, 5 adverb, 6 plural, 7 comparative.
CREATE TABLE shihab_derived (id1 INTEGER, id2 INTEGER, derived TEXT);
INSERT INTO shihab_derived VALUES (670, 1, 'happy');
INSERT INTO shihab_derived VALUES (670, 2, 'happiness');
INSERT INTO shihab_derived VALUES (670, 5, 'happily');
INSERT INTO shihab_derived VALUES (670, 7, 'happier');
INSERT INTO shihab_derived VALUES (681, 2, 'writer');
INSERT INTO shihab_derived VALUES (681, 3, 'write');
INSERT INTO shihab_derived VALUES (673, 4, 'big');
INSERT INTO shihab_derived VALUES (673, 7, 'bigger');
INSERT INTO shihab_derived VALUES (676, 5, 'fast');
INSERT INTO shihab_derived VALUES (668, 6, 'books');
INSERT INTO shihab_derived VALUES (686, 2, 'love');
INSERT INTO shihab_derived VALUES (686, 4, 'lovely');

-- Word book categories in display (serial) order; words.catgry names one of them.
CREATE TABLE Category (serial INTEGER PRIMARY KEY, word TEXT, meaning TEXT);
INSERT INTO Category VALUES (1, 'Education', 'අධ්‍යාපනය');
INSERT INTO Category VALUES (2, 'Food', 'ආහාර');
INSERT INTO Category VALUES (3, 'Vegetables', 'එළවළු');
INSERT INTO Category VALUES (4, 'Fish', 'මාළු');
INSERT INTO Category VALUES (5, 'Grains', 'ධාන්‍ය');
INSERT INTO Category VALUES (6, 'Mathematics', 'ගණිතය');
INSERT INTO Category VALUES (7, 'Shapes', 'හැඩතල');
INSERT INTO Category VALUES (8, 'Fruits', 'පලතුරු');
INSERT INTO Category VALUES (9, 'Spices', 'කුළුබඩු');
INSERT INTO Category VALUES (10, 'Geography', 'භූගෝල විද්‍යාව');
INSERT INTO Category VALUES (11, 'Weather', 'කාලගුණය');
INSERT INTO Category VALUES (12, 'Science', 'විද්‍යාව');
INSERT INTO Category VALUES (13, 'Government', 'රජය');
INSERT INTO Category VALUES (14, 'Law', 'නීතිය');
INSERT INTO Category VALUES (15, 'Measures', 'මිනුම්');
INSERT INTO Category VALUES (16, 'Post office', 'තැපැල් කාර්යාලය');
INSERT INTO Category VALUES (17, 'Trade', 'වෙළඳාම');
INSERT INTO Category VALUES (18, 'Calendar', 'දින දර්ශනය');
INSERT INTO Category VALUES (19, 'Medicine', 'ඖෂධ');
INSERT INTO Category VALUES (20, 'Politics', 'දේශපාලනය');
INSERT INTO Category VALUES (21, 'War and weapons', 'යුද්ධය සහ ආයුධ');
INSERT INTO Category VALUES (22, 'Man and woman', 'පුරුෂයා සහ ස්ත්‍රිය');
INSERT INTO Category VALUES (23, 'Body', 'ශරීරය');
INSERT INTO Category VALUES (24, 'Nations', 'ජාතීන්');
INSERT INTO Category VALUES (25, 'State of man', 'මිනිසාගේ තත්ත්වය');
INSERT INTO Category VALUES (26, 'Religion', 'ආගම');
INSERT INTO Category VALUES (27, 'Family', 'පවුල');
INSERT INTO Category VALUES (28, 'People', 'ජනතාව');
INSERT INTO Category VALUES (29, 'Diseases', 'රෝග');
INSERT INTO Category VALUES (30, 'Birds', 'කුරුල්ලන්');
INSERT INTO Category VALUES (31, 'Insects', 'කෘමීන්');
INSERT INTO Category VALUES (32, 'Reptiles', 'උරගයින්');
INSERT INTO Category VALUES (33, 'Animals', 'සතුන්');
INSERT INTO Category VALUES (34, 'Young animals', 'සතුන්ගේ පැටවුන්');
INSERT INTO Category VALUES (35, 'Animal sounds', 'සතුන්ගේ හඬ');
INSERT INTO Category VALUES (36, 'Cultivation', 'වගාව');
INSERT INTO Category VALUES (37, 'Nature', 'සොබාදහම');
INSERT INTO Category VALUES (38, 'Flowers', 'මල්');
INSERT INTO Category VALUES (39, 'Trees', 'ගස්');
INSERT INTO Category VALUES (40, 'Garments', 'ඇඳුම්');
INSERT INTO Category VALUES (41, 'Household', 'ගෘහ භාණ්ඩ');
INSERT INTO Category VALUES (42, 'Home', 'නිවස');
INSERT INTO Category VALUES (43, 'Sports and games', 'ක්‍රීඩා');
INSERT INTO Category VALUES (44, 'Minerals and metals', 'ඛනිජ සහ ලෝහ');
INSERT INTO Category VALUES (45, 'Colours', 'වර්ණ');
INSERT INTO Category VALUES (46, 'Ornaments', 'ආභරණ');
INSERT INTO Category VALUES (47, 'Music', 'සංගීතය');
INSERT INTO Category VALUES (48, 'Vehicles', 'වාහන');
INSERT INTO Category VALUES (49, 'Branches of education', 'අධ්‍යාපන ශාඛා');
INSERT INTO Category VALUES (50, 'Directions', 'දිශා');
INSERT INTO Category VALUES (51, 'Time', 'කාලය');
INSERT INTO Category VALUES (52, 'Feelings', 'හැඟීම්');
INSERT INTO Category VALUES (53, 'Administration', 'පරිපාලනය');
INSERT INTO Category VALUES (54, 'Business', 'ව්‍යාපාර');
INSERT INTO Category VALUES (55, 'Marine life', 'සමුද්‍ර ජීවීන්');
INSERT INTO Category VALUES (56, 'Physics', 'භෞතික විද්‍යාව');
INSERT INTO Category VALUES (57, 'Chemistry', 'රසායන විද්‍යාව');
INSERT INTO Category VALUES (58, 'Botany', 'උද්භිද විද්‍යාව');
INSERT INTO Category VALUES (59, 'Astronomy', 'තාරකා විද්‍යාව');
INSERT INTO Category VALUES (60, 'Health', 'සෞඛ්‍යය');

-- History of the day: what happened on a month and day.
CREATE TABLE event_history (_id INTEGER PRIMARY KEY, month INTEGER, day INTEGER, year INTEGER, event TEXT);
INSERT INTO event_history VALUES (1, 1, 1, 1801, 'The astronomer Giuseppe Piazzi finds the dwarf planet Ceres.');
INSERT INTO event_history VALUES (2, 2, 4, 1948, 'Ceylon becomes independent.');
INSERT INTO event_history VALUES (3, 3, 14, 1879, 'Albert Einstein is born.');
INSERT INTO event_history VALUES (4, 4, 12, 1961, 'Yuri Gagarin is the first person to orbit the Earth.');
INSERT INTO event_history VALUES (5, 5, 22, 1972, 'Ceylon becomes the Republic of Sri Lanka.');
INSERT INTO event_history VALUES (6, 7, 20, 1969, 'People walk on the Moon for the first time.');
INSERT INTO event_history VALUES (7, 10, 24, 1945, 'The United Nations is founded.');
INSERT INTO event_history VALUES (8, 12, 17, 1903, 'The first powered aeroplane flight.');

-- Quote of the day.
CREATE TABLE quotes (_id INTEGER PRIMARY KEY, quote TEXT, author TEXT);
INSERT INTO quotes VALUES (1, 'Well begun is half done.', 'Aristotle');
INSERT INTO quotes VALUES (2, 'Knowledge is power.', 'Francis Bacon');
INSERT INTO quotes VALUES (3, 'The unexamined life is not worth living.', 'Socrates');
INSERT INTO quotes VALUES (4, 'Health is the greatest gift.', 'The Buddha');

-- Question of the day (multiple choice); answer is the index (0 to 3) of the right option.
CREATE TABLE mcq (_id INTEGER PRIMARY KEY, question TEXT, option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, answer INTEGER);
INSERT INTO mcq VALUES (1, 'What is the meaning of "happy"?', 'සතුටු', 'දුක්ඛිත', 'කැත', 'සීතල', 0);
INSERT INTO mcq VALUES (2, 'Which word is the opposite of "fast"?', 'quick', 'slow', 'big', 'glad', 1);
INSERT INTO mcq VALUES (3, 'Choose the past tense of "write".', 'writed', 'written', 'wrote', 'writes', 2);
INSERT INTO mcq VALUES (4, 'What is "පොත" in English?', 'water', 'hand', 'tree', 'book', 3);

-- The user's search history, favourites and words of the day (word, its meaning, when).
CREATE TABLE wn_history_new (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER);
INSERT INTO wn_history_new VALUES (1, 'book', 'පොත', 1765000000000);
INSERT INTO wn_history_new VALUES (2, 'happy', 'සතුටු', 1765000060000);
CREATE TABLE wn_lwp_new (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER);
INSERT INTO wn_lwp_new VALUES (1, 'friend', 'මිතුරා, යාළුවා', 1765000120000);
CREATE TABLE wn_word_of_day (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER);
INSERT INTO wn_word_of_day VALUES (1, 'beautiful', 'ලස්සන, සුන්දර', 1765000000000);

-- Words the user added or changed.
CREATE TABLE EB (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER);
INSERT INTO EB VALUES (1, 'laptop', 'ලැප්ටොප් පරිගණකය', 1765000180000);

-- Saved translations: languages (codes) and the two sentences.
CREATE TABLE tbl_translation (_id INTEGER PRIMARY KEY, lang1 TEXT, lang2 TEXT, sent1 TEXT, sent2 TEXT, ins_time INTEGER);
INSERT INTO tbl_translation VALUES (1, 'en', 'si', 'Good morning', 'සුබ උදෑසනක්', 1765000000000);
INSERT INTO tbl_translation VALUES (2, 'si', 'en', 'ඔබට කොහොමද?', 'How are you?', 1765000060000);
