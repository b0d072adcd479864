-- The tables that MainActivity reads. It reads most columns by position, so their order matters.
CREATE TABLE `user` (
    `id` INT AUTO_INCREMENT PRIMARY KEY,
    `surname` VARCHAR(100) NOT NULL,
    `name` VARCHAR(100) NOT NULL,
    `patronymic` VARCHAR(100) NOT NULL,
    `login` VARCHAR(100) NOT NULL,
    `username` VARCHAR(100) NOT NULL UNIQUE,
    `password` VARCHAR(100) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE `group` (
    `id` INT AUTO_INCREMENT PRIMARY KEY,
    `name` VARCHAR(100) NOT NULL,
    `department` VARCHAR(100) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE `discipline` (
    `id` INT AUTO_INCREMENT PRIMARY KEY,
    `code` VARCHAR(20) NOT NULL DEFAULT '',
    `cycle` VARCHAR(100) NOT NULL DEFAULT '',
    `hours` INT NOT NULL DEFAULT 0,
    `semester` INT NOT NULL DEFAULT 0,
    `name` VARCHAR(200) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE `cabinet` (
    `id` INT AUTO_INCREMENT PRIMARY KEY,
    `name` VARCHAR(20) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE `date` (
    `id` INT AUTO_INCREMENT PRIMARY KEY,
    `date` DATE NOT NULL
) DEFAULT CHARSET = utf8mb4;

-- A pair split into two subgroups has a second cabinet; otherwise id_cabinet_2 is 0.
CREATE TABLE `schedule` (
    `id` INT AUTO_INCREMENT PRIMARY KEY,
    `id_date` INT NOT NULL,
    `number` INT NOT NULL,
    `id_discipline_1` INT NOT NULL DEFAULT 0,
    `id_discipline_2` INT NOT NULL DEFAULT 0,
    `type_1` VARCHAR(50) NOT NULL DEFAULT '',
    `type_2` VARCHAR(50) NOT NULL DEFAULT '',
    `id_group` INT NOT NULL,
    `id_cabinet_1` INT NOT NULL DEFAULT 0,
    `id_cabinet_2` INT NOT NULL DEFAULT 0,
    `id_user_1` INT NOT NULL DEFAULT 0,
    `id_user_2` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

-- Hours of a teacher's load: a zero count is not shown.
CREATE TABLE `tariffication` (
    `id` INT AUTO_INCREMENT PRIMARY KEY,
    `id_discipline` INT NOT NULL DEFAULT 0,
    `id_group` INT NOT NULL,
    `title` VARCHAR(200) NOT NULL DEFAULT '',
    `id_user` INT NOT NULL,
    `total` INT NOT NULL DEFAULT 0,
    `theory` INT NOT NULL DEFAULT 0,
    `practice` INT NOT NULL DEFAULT 0,
    `laboratory_1` INT NOT NULL DEFAULT 0,
    `laboratory_2` INT NOT NULL DEFAULT 0,
    `semester` INT NOT NULL DEFAULT 0,
    `attestation` VARCHAR(100) NOT NULL DEFAULT '',
    `consultation` INT NOT NULL DEFAULT 0,
    `exam` INT NOT NULL DEFAULT 0,
    `course_project_1` INT NOT NULL DEFAULT 0,
    `course_project_2` INT NOT NULL DEFAULT 0,
    `course_check` INT NOT NULL DEFAULT 0,
    `diploma` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
