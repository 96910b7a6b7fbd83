/*
 * Reads and writes the stored highway system. HIGHWAYS.BASE is a text file holding the record
 * length, the highway count and one name per line, and each highway has two record files,
 * NAME.OBST and NAME.BRAN. The single-record edits (delete, update, insert) each open a
 * direct-access file, do one operation and close it. initialize rebuilds the whole system from
 * these files. loadBackup first rewrites them from one backup text file and then calls initialize,
 * and saveBackupFile writes that same backup layout. The static recordLength is set by whichever
 * of initialize or loadBackup ran last, and every later record-file open passes it.
 */
package dossier;

/*
This class is responsible for most of file-manager operations
such as initializing, updating, deleting, restoring,
and outputting data to files
*/

public class FileManager
    {
        /**
         * Single shared instances that each method opens and closes itself. Calls that use the
         * same instance therefore must not overlap; for example, output and initialize both read
         * through this reader.
         */
        private Reader reader;
        private Append append;
        /**
         * There are two direct-access instances so that loadBackup can keep one highway's obstacle
         * and branch files open together while sorting records into them. Every other method uses
         * only direct.
         */
        private DirectAccessFile direct, directB;
        /**
         * Stays 0 until initialize or loadBackup reads it, so any record-file operation before
         * then opens files with length 0.
         */
        public static int recordLength;
        
        public FileManager()
            {
                reader = new Reader();
                append = new Append();
                direct = new DirectAccessFile();
                directB = new DirectAccessFile();
            }
        
        //Delete exisiting obstacle
        public void deleteObstacle(String highwayName, long index) throws Exception
            {
                // A highway's obstacles and branches are kept in separate files whose names differ
                // only by the .OBST or .BRAN suffix.
                delete(highwayName + ".OBST", index);
            }
           
        //Delete exisiting branch 
        public void deleteBranch(String highwayName, long index) throws Exception
            {
                delete(highwayName + ".BRAN", index);
            }
            
        //Delete wrapper method
        public void delete(String fileName, long index) throws Exception
            {
                // No file handle stays open between edits, because each call opens, acts and
                // closes. index is the record position within the file.
                direct.openFile(fileName, recordLength);
                direct.delete(index);
                direct.close();
            }
            
        //Update existing obstacle
        public void updateObstacle(String highwayName, String data, long index) throws Exception
            {
                update(highwayName + ".OBST", data, index);
            }
            
        //Update existing branch
        public void updateBranch(String highwayName, String data, long index) throws Exception
            {
                update(highwayName + ".BRAN", data, index);
            }
            
        //Update existing record wrapper method
        public void update(String fileName, String data, long index) throws Exception
            {
                direct.openFile(fileName, recordLength);
                direct.writeTo(data, index);
                direct.close();
            }
            
        //Insert given data as an obstacle to the existing highway record
        public void insertObstacle(String highwayName, String data, long index) throws Exception
            {
                insert(highwayName + ".OBST", data, index);
            }
            
        //Insert given data as a brach to the existing highway record
        public void insertBranch(String highwayName, String data, long index) throws Exception
            {
                insert(highwayName + ".BRAN", data, index);
            }
            
        //Insert record wrapper method
        public void insert(String fileName, String data, long index) throws Exception
            {
                direct.openFile(fileName, recordLength);
                direct.insert(data, index);
                direct.close();
            }
            
        //Initialize the highway system
        public HighwaySystem initialize() throws Exception
            {
                HighwaySystem highwaySystem = new HighwaySystem();
                
                reader.openFile("HIGHWAYS.BASE");
                recordLength = Integer.parseInt(reader.nextLine());
                int quantity = Integer.parseInt(reader.nextLine());
                
                //Loop trough the highways
                for (int i = 0; i < quantity; i++)
                    {
                        String currentName = reader.nextLine();
                        Highway currentHighway = new Highway(currentName);
                        
                        //Insert all the obstacles
                        direct.openFile(currentName + ".OBST", recordLength);
                        
                        // The record count is taken from the direct-access file itself, not from
                        // the base file. Each record's position k is passed to the parser along
                        // with its text.
                        int recordCount = (int) direct.getRecordNumber();
                        for (int k = 0; k < recordCount; k++)
                            currentHighway.addToEnd(Tools.parseObstacle(direct.read(k), k));
                        direct.close();
                            
                        //Insert all the branches
                        direct.openFile(currentName + ".BRAN", recordLength);
                        
                        recordCount = (int) direct.getRecordNumber();
                        for (int k = 0; k < recordCount; k++)
                            currentHighway.addToEnd(Tools.parseBranch(direct.read(k), k));
                        direct.close();
                        
                        // A highway is added only after both of its files are read, so highways
                        // keep the base-file order.
                        highwaySystem.addToEnd(currentHighway);
                    }
                reader.close();
                    
                // The whole system is built before it is checked. On failure the caller gets an
                // Exception instead of a system.
                if (Tools.validateHighwaySystem(highwaySystem))
                    return highwaySystem;
                else
                    throw new Exception("The backup file contains invalid data.");
            }
        
        //BACKUP LOAD
        public HighwaySystem loadBackup(String path) throws Exception
            {
                // The backup holds the record length, the highway count, and then for each highway
                // its name, a record count and that many record lines, with obstacles and branches
                // mixed. The header numbers and each name are copied into the base file as they
                // are read.
                reader.openAbs(path);
                append.open("HIGHWAYS.BASE", false);
                
                int recordCount, quantity;
                recordLength = Integer.parseInt(reader.nextLine());
                quantity = Integer.parseInt(reader.nextLine());
                
                String currentName;
                
                append.write(recordLength + "");
                append.write(quantity + "");
                //Loop trough the highways
                for (int i = 0; i < quantity; i++)
                    {
                        currentName = reader.nextLine();
                        
                        append.write(currentName);
                        
                        // Both record files of this highway are opened and reset before any record
                        // of it is appended.
                        direct.openFile(currentName + ".OBST", recordLength);
                        direct.resetFile();
                        directB.openFile(currentName + ".BRAN", recordLength);
                        directB.resetFile();
                        
                        //Sort the records into the obstacle and branch files
                        recordCount = Integer.parseInt(reader.nextLine());
                        
                        String text;
                        
                        for (long k = 0; k < recordCount; k++)
                            {
                                text = reader.nextLine();
                                
                                // A record longer than recordLength, as measured by
                                // Tools.getUTFLength, aborts the load with a plain Exception. For
                                // example, with a length of 300, a line measuring 301 throws.
                                if (Tools.getUTFLength(text) > recordLength)
                                    throw new Exception();
                                    
                                // The split between the two files rests on this one type string.
                                // Records of type VETVA go to the branch file, and every other
                                // type goes to the obstacle file.
                                if (Tools.getType(text).equals("VETVA"))
                                    directB.append(text);
                                else
                                    direct.append(text);
                            }
                        direct.close();
                        directB.close();
                    }
                    
                append.close();
                reader.close();
                // The newly written files are read back through initialize, which validates them
                // and sets recordLength again from the new base file.
                return initialize();
            }
        
        //BACKUP SAVE
        public void saveBackupFile(String path, HighwaySystem highwaySystem) throws Exception
            {
                // Writes the layout that loadBackup reads: the record length, the highway count,
                // and for each highway its name, one combined record count, and all obstacle lines
                // followed by all branch lines.
                append.openAbs(path, false);
                append.write(recordLength + "");
                append.write(highwaySystem.getHighways() + "");
                
                Highway highwayPointer = (Highway) highwaySystem.getFirst();
                while (highwayPointer != null)
                    {
                        Obstacle obstaclePointer = highwayPointer.getFirstObstacle();
                        Branch branchPointer = highwayPointer.getFirstBranch();
                        append.write(highwayPointer.getName());
                        // The two int counts are added before + "" makes a string, because Java
                        // evaluates + from left to right. So 3 branches and 4 obstacles write 7,
                        // not 34.
                        append.write(highwayPointer.getBranches() +
                        highwayPointer.getObstacles() + "");
                        
                        while (obstaclePointer != null)
                            {
                                append.write(Tools.toText(obstaclePointer));
                                obstaclePointer = (Obstacle) obstaclePointer.getNext();
                            }
                            
                        while (branchPointer != null)
                            {
                                append.write(Tools.toText(branchPointer));
                                branchPointer = (Branch) branchPointer.getNext();
                            }
                            
                        highwayPointer = (Highway) highwayPointer.getNext();
                    }
                    
                append.close();
            }
        
        public void updateBaseFile(HighwaySystem highwaySystem) throws Exception
            {
                // Writes only the base file (record length, count and names) and leaves every
                // record file as it is.
                append.open("HIGHWAYS.BASE", false);
                Highway highwayPointer = (Highway) highwaySystem.getFirst();
                                
                append.write(recordLength + "");
                append.write(highwaySystem.getHighways() + "");
               
                while (highwayPointer != null)
                    {
                        append.write(highwayPointer.getName());
                        highwayPointer = (Highway) highwayPointer.getNext();
                    }
                
                append.close();
            }
            
        //Nullifies both highway files
        public void nullify(String name) throws Exception
            {
                // Resets both record files of the named highway, while the base file still lists
                // that highway.
                direct.openFile(name + ".OBST", recordLength);
                direct.resetFile();
                direct.close();
                direct.openFile(name + ".BRAN", recordLength);
                direct.resetFile();
                direct.close();
            }
            
        //Outputs the final XML data
        public void output(Report report, Trip trip) throws Exception
            {
                // Alternates fixed lines from loader.txt with the trip and report values. Six
                // values are written, each preceded by a template line, and one more template line
                // ends the file, so seven lines are read from loader.txt.
                append.open("FileData/input.xml", false);
                reader.openFile("FileData/loader.txt");
                append.write(reader.nextLine());
                append.write(trip.getCompany());
                append.write(reader.nextLine());
                append.write(trip.getDate());
                append.write(reader.nextLine());
                append.write(report.normal);
                append.write(reader.nextLine());
                append.write(report.exclusive);
                append.write(reader.nextLine());
                append.write(report.extraordinary);
                append.write(reader.nextLine());
                append.write(report.unknown);
                append.write(reader.nextLine());
                append.close();
                reader.close();
            }
            
        public void saveEmergencyBackup(HighwaySystem highwaySystem) throws Exception
            {
                // Uses the same format as a user backup, so loadBackup can read it back.
                saveBackupFile("EMERGENCYBACKUPFILE.BACKUP", highwaySystem);
            }
    }
