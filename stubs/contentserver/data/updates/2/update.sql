insert into game_guide values (103, 22, '进阶攻略 团战', '', 3, 'guide_teamfight', 0);
insert into game_guide values (104, 22, '进阶攻略 推塔', '', 4, 'guide_teamfight', 0);
