[
 {
  "id": "1",
  "details": "Campus picture 1",
  "date": "2026-12-01",
  "depart": "Media",
  "ext_link": "",
  "uploaded_by": "admin",
  "file_path": "s1.png"
 },
 {
  "id": "2",
  "details": "Campus picture 2",
  "date": "2026-12-02",
  "depart": "Media",
  "ext_link": "",
  "uploaded_by": "admin",
  "file_path": "s2.png"
 },
 {
  "id": "3",
  "details": "Campus picture 3",
  "date": "2026-12-03",
  "depart": "Media",
  "ext_link": "",
  "uploaded_by": "admin",
  "file_path": "s3.png"
 }
]