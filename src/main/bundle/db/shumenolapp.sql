-- The bundled database: built into db/shumenolapp.db at build time.
create table app_version (id integer primary key, apk_version text, content_version text);
create table category (category_id integer primary key, parent_id integer, title text, icon text, action text, position integer);
create table game_guide (guide_id integer primary key, category_id integer, title text, icon text, position integer, filemd5 text, ts integer);
create table game_profile (profile_id integer primary key, category_id integer, title text, icon text, position integer, filemd5 text, ts integer);
create table file_md5_mapping (file_name text, mapping_name text);

insert into app_version values (1, '1.0', '1');
insert into file_md5_mapping values ('Sysconf.xml', 'Sysconf.xml');

insert into category values (1, 0, '资讯', 'menu_news.png', 'go://news-list', 1);
insert into category values (2, 0, '攻略', 'menu_guide.png', 'go://text-list', 2);
insert into category values (3, 0, '英雄', 'menu_hero.png', 'go://page-text-list', 3);
insert into category values (4, 0, '装备', 'menu_item.png', 'go://page-icon-list?colnum=3&page=true', 4);
insert into category values (5, 0, '游戏介绍', 'menu_intro.png', 'go://in-browser?url=intro&title=游戏介绍', 5);
insert into category values (6, 0, '设置', 'menu_config.png', 'go://config', 6);
insert into category values (21, 2, '新手攻略', '', '', 1);
insert into category values (22, 2, '进阶攻略', '', '', 2);
insert into category values (31, 3, '战士', '', '', 1);
insert into category values (32, 3, '法师', '', '', 2);
insert into category values (41, 4, '武器', '', '', 1);
insert into category values (42, 4, '防具', '', '', 2);

-- 45 beginner guides, so the list pages at 40
with recursive n(i) as (select 1 union all select i + 1 from n where i < 45)
insert into game_guide select i, 21, '新手攻略 ' || i, '', i, 'guide_basic', 0 from n;
insert into game_guide values (101, 22, '进阶攻略 连招', '', 1, 'guide_combo', 0);
insert into game_guide values (102, 22, '进阶攻略 走位', '', 2, 'guide_advanced', 0);

insert into game_profile values (1, 31, '战士 剑圣', 'item_sword.png', 1, 'hero_swordsman', 0);
insert into game_profile values (2, 31, '战士 狂战', 'item_sword.png', 2, 'hero_berserker', 0);
insert into game_profile values (3, 32, '法师 火法', 'item_staff.png', 1, 'hero_mage', 0);
insert into game_profile values (4, 41, '武器 长剑', 'item_sword.png', 1, 'item_longsword', 0);
insert into game_profile values (5, 41, '武器 法杖', 'item_staff.png', 2, 'item_staff', 0);
insert into game_profile values (6, 42, '防具 铁盾', 'item_shield.png', 1, 'item_shield', 0);
